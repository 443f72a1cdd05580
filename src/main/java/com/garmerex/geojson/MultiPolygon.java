/*
 * Several polygons; a point is inside when any one polygon contains it, so an empty list contains
 * nothing.
 */
package com.garmerex.geojson;

public class MultiPolygon extends Geometry
{
	private final double[][][][] coordinates;

	public MultiPolygon(double[][][][] coordinates)
	{
		this.coordinates = coordinates;
	}

	public boolean contains(Point point)
	{
		for (double[][][] polygon : coordinates)
		{
			if (new Polygon(polygon).contains(point))
			{
				return true;
			}
		}

		return false;
	}
}
