/*
 * Builds models from content JSON with one Gson instance. Gson is set up with ModelAdapterFactory
 * and the adapters passed in, such as LegacyImageViewProcessor. build(Uri, Type) loads the file
 * through the file factory and reads it as UTF-8, returning null when there is no file or the
 * parse fails. ModelAdapterFactory handles every Model subtype: it reads the JSON tree, picks the
 * concrete class from its "class" value through the view resolvers, and hands the tree to Gson's
 * next adapter for that class. Nested Model fields go through the same choice, so a whole page
 * tree gets concrete classes.
 */
package com.garmerex.storm.ui.lib.factory;

import android.net.Uri;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.App;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.page.Page;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Builds models from content JSON, whose "class" the view resolvers map to a model class
 */
public class ViewBuilder
{
	private final Gson gson;

	public ViewBuilder(Map<Type, Object> types)
	{
		GsonBuilder builder = new GsonBuilder().registerTypeAdapterFactory(new ModelAdapterFactory());
		for (Map.Entry<Type, Object> type : types.entrySet())
		{
			builder.registerTypeAdapter(type.getKey(), type.getValue());
		}

		gson = builder.create();
	}

	public App buildApp(Uri uri)
	{
		return build(uri, App.class);
	}

	public Page buildPage(Uri uri)
	{
		return build(uri, Page.class);
	}

	public <T> T build(Uri uri, Type type)
	{
		InputStream stream = UiSettings.getInstance().getFileFactory().loadFromUri(uri);

		try
		{
			// A missing file and any parse error both give null; the error's stack trace is
			// printed.
			return stream == null ? null : (T) gson.fromJson(new InputStreamReader(stream, "UTF-8"), type);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public Object build(String json, Type type)
	{
		// Unlike the Uri overload, parse errors propagate to the caller.
		return gson.fromJson(json, type);
	}

	private static class ModelAdapterFactory implements TypeAdapterFactory
	{
		@Override
		public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type)
		{
			// Returning null lets Gson use its other adapters for non-model types.
			if (!Model.class.isAssignableFrom(type.getRawType()))
			{
				return null;
			}

			final TypeAdapterFactory factory = this;
			return new TypeAdapter<T>()
			{
				@Override
				public void write(JsonWriter out, T value) throws IOException
				{
					// Writes with the next adapter for the declared type.
					gson.getDelegateAdapter(factory, type).write(out, value);
				}

				@Override
				public T read(JsonReader in) throws IOException
				{
					JsonElement json = gson.getAdapter(JsonElement.class).read(in);
					if (!json.isJsonObject())
					{
						// JSON null, arrays and primitives all become a null model.
						return null;
					}

					// The class named in the content, when it is a kind of the declared type, else the declared type
					Class<?> model = type.getRawType();
					JsonElement name = json.getAsJsonObject().get("class");
					ViewResolver resolver = name == null ? null : UiSettings.getInstance().getViewResolvers().get(name.getAsString());
					// e.g. declared Page with "class" "ListPage", whose resolver's model is
					// ListPage: ListPage is a Page, so it is used; a resolver whose model is not a
					// subtype is ignored.
					if (resolver != null && model.isAssignableFrom(resolver.getModelClass()))
					{
						model = resolver.getModelClass();
					}
					else if (Modifier.isAbstract(model.getModifiers()))
					{
						// An abstract declared type with no usable class can't be created, so null
						// is returned.
						return null;
					}

					// getDelegateAdapter skips this factory for the chosen class, which avoids
					// endless recursion; nested model fields still come back through this factory.
					return (T) gson.getDelegateAdapter(factory, TypeToken.get(model)).fromJsonTree(json);
				}
			};
		}
	}
}
