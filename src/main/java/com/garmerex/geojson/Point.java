/*
 * Immutable position given longitude first, matching the [longitude, latitude] order that Polygon
 * reads from GeoJSON coordinates.
 */
package com.garmerex.geojson;

public class Point
{
	private final double longitude;
	private final double latitude;

	public Point(double longitude, double latitude)
	{
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}
}
