/*
 * An image given by its source address alone.
 */
package com.garmerex.storm.ui.model.property;

public class ImageProperty
{
	private String src;

	public ImageProperty(String src)
	{
		this.src = src;
	}

	public String getSrc()
	{
		return src;
	}
}
