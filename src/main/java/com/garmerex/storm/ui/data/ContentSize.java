package com.garmerex.storm.ui.data;

public enum ContentSize
{
	SMALL("x0.75"),
	MEDIUM("x1"),
	LARGE("x1.5"),
	XLARGE("x2");

	private final String density;

	ContentSize(String density)
	{
		this.density = density;
	}

	public String getDensity()
	{
		return density;
	}
}
