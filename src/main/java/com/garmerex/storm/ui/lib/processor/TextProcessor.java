/*
 * Turns a text property into its content string, and passes null through as null.
 */
package com.garmerex.storm.ui.lib.processor;

import com.garmerex.storm.ui.model.property.TextProperty;

public class TextProcessor
{
	public String process(TextProperty text)
	{
		return text == null ? null : text.getContent();
	}
}
