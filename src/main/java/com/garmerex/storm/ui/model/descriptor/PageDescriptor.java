/*
 * Describes one page by its address, its type (which providers use to choose a screen) and its
 * name.
 */
package com.garmerex.storm.ui.model.descriptor;

public class PageDescriptor
{
	private String src;
	private String type;
	private String name;

	public PageDescriptor(String src)
	{
		this.src = src;
	}

	public String getSrc()
	{
		return src;
	}

	public String getType()
	{
		return type;
	}

	public String getName()
	{
		return name;
	}
}
