package com.garmerex.model;

public class Translation
{
	/**
	 * The language code of the text
	 */
	private String code;
	private String text;

	public String getCode()
	{
		return code;
	}

	public String getText()
	{
		return text;
	}
}
