/*
 * Reads an image list for models. It accepts either a JSON array of images or a legacy object
 * whose "src" maps densities to sources. From a legacy object it takes the source for the content
 * size's density, or else the first entry. Any other shape gives an empty list.
 */
package com.garmerex.storm.ui.lib.migration;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads a list of images, or a legacy image whose "src" maps densities to sources (the content size's, else the first)
 */
public class LegacyImageViewProcessor implements JsonDeserializer<ArrayList<ImageProperty>>
{
	@Override
	public ArrayList<ImageProperty> deserialize(JsonElement json, Type type, JsonDeserializationContext context)
	{
		ArrayList<ImageProperty> images = new ArrayList<>();
		if (json.isJsonArray())
		{
			for (JsonElement image : json.getAsJsonArray())
			{
				// Each element is read by the context as an ImageProperty.
				images.add((ImageProperty) context.deserialize(image, ImageProperty.class));
			}
		}
		else if (json.isJsonObject() && json.getAsJsonObject().get("src").isJsonObject())
		{
			JsonObject sources = json.getAsJsonObject().getAsJsonObject("src");
			String density = UiSettings.getInstance().getContentSize().getDensity();
			// e.g. src {"x2": "a.png", "x1": "b.png"} with XLARGE ("x2") gives "a.png"; without
			// "x2" the first entry in object order is used.
			JsonElement source = sources.has(density) ? sources.get(density) : sources.entrySet().iterator().next().getValue();
			images.add(new ImageProperty(source.getAsString()));
		}

		// Shapes other than an array or a legacy src object give an empty list, so a single
		// new-style image object is not read here.
		return images;
	}
}
