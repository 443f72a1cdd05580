/*
 * One GeoJSON feature: an abstract Geometry, which needs the deserializer GeoJson registers, and
 * properties whose ISO_A2 key maps to iso2Code.
 */
package com.garmerex.model;

import com.garmerex.geojson.Geometry;
import com.google.gson.annotations.SerializedName;

public class CountryPolygon
{
	private Geometry geometry;
	private Properties properties;

	public Geometry getGeometry()
	{
		return geometry;
	}

	public Properties getProperties()
	{
		return properties;
	}

	public static class Properties
	{
		@SerializedName("ISO_A2")
		private String iso2Code;

		public String getIso2Code()
		{
			return iso2Code;
		}
	}
}
