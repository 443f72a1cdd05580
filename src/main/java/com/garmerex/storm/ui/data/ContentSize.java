/*
 * Content sizes, each with the density key picked from legacy image sources.
 */
package com.garmerex.storm.ui.data;

public enum ContentSize
{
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
