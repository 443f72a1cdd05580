/*
 * GeoJSON feature collection; its features array is returned as countries.
 */
package com.garmerex.model;

public class CountryCollection
{
	private CountryPolygon[] features;

	public CountryPolygon[] getCountries()
	{
		return features;
	}
}
