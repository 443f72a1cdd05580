/*
 * A contact: a text-property title and its number, kept as a string.
 */
package com.garmerex.model;

import com.garmerex.storm.ui.model.property.TextProperty;

public class Contact
{
	private TextProperty title;
	private String number;

	public TextProperty getTitle()
	{
		return title;
	}

	public String getNumber()
	{
		return number;
	}
}
