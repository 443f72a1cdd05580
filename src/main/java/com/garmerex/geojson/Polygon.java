package com.garmerex.geojson;

/**
 * An outer ring of [longitude, latitude] positions, then the rings of its holes
 */
public class Polygon extends Geometry
{
	private final double[][][] coordinates;

	public Polygon(double[][][] coordinates)
	{
		this.coordinates = coordinates;
	}

	public boolean contains(Point point)
	{
		for (int ring = 0; ring < coordinates.length; ring++)
		{
			if (inRing(coordinates[ring], point) != (ring == 0))
			{
				return false;
			}
		}

		return coordinates.length > 0;
	}

	/**
	 * Even-odd rule: inside when a ray from the point crosses the ring an odd number of times
	 */
	private static boolean inRing(double[][] ring, Point point)
	{
		boolean inside = false;
		for (int i = 0, j = ring.length - 1; i < ring.length; j = i++)
		{
			if ((ring[i][1] > point.getLatitude()) != (ring[j][1] > point.getLatitude())
					&& point.getLongitude() < (ring[j][0] - ring[i][0]) * (point.getLatitude() - ring[i][1]) / (ring[j][1] - ring[i][1]) + ring[i][0])
			{
				inside = !inside;
			}
		}

		return inside;
	}
}
