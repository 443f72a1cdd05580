/*
 * A text holding one content string, which TextProcessor reads.
 */
package com.garmerex.storm.ui.model.property;

public class TextProperty
{
	private String content;

	public String getContent()
	{
		return content;
	}
}
