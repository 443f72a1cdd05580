/*
 * A link that holds only its destination string.
 */
package com.garmerex.storm.ui.model.property;

public class LinkProperty
{
	private String destination;

	public String getDestination()
	{
		return destination;
	}
}
