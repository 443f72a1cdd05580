/*
 * Registers a Gson deserializer for the abstract Geometry type. It reads a GeoJSON object's "type"
 * and "coordinates" into a Polygon or MultiPolygon.
 */
package com.garmerex.geojson;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class GeoJson
{
	public static void registerAdapters(GsonBuilder builder)
	{
		builder.registerTypeAdapter(Geometry.class, new JsonDeserializer<Geometry>()
		{
			@Override
			public Geometry deserialize(JsonElement json, Type type, JsonDeserializationContext context)
			{
				JsonObject geometry = json.getAsJsonObject();
				String kind = geometry.get("type").getAsString();
				if ("Polygon".equals(kind))
				{
					// Polygon coordinates nest rings of positions of numbers; MultiPolygon adds
					// one more level, a list of such polygons.
					return new Polygon((double[][][]) context.deserialize(geometry.get("coordinates"), double[][][].class));
				}
				if ("MultiPolygon".equals(kind))
				{
					return new MultiPolygon((double[][][][]) context.deserialize(geometry.get("coordinates"), double[][][][].class));
				}

				// Any other type, such as Point or LineString, gives a null geometry.
				return null;
			}
		});
	}
}
