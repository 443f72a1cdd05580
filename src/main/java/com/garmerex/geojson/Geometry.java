/*
 * Abstract base returned by the GeoJson deserializer for any geometry.
 */
package com.garmerex.geojson;

public abstract class Geometry
{
}
