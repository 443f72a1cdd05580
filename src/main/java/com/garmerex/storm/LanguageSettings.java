/*
 * A process-wide singleton holding two maps, the chosen language and a fallback, each loaded as a
 * JSON key-to-text object through its FileFactory. getValue tries the chosen language before the
 * fallback, and reloadLanguage points the chosen language at the "locale" preference and reloads
 * both maps. build loads once, then publishes the instance.
 */
package com.garmerex.storm;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.garmerex.storm.util.lib.resolver.FileFactory;
import com.garmerex.storm.util.lib.resolver.Resolver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Settings of the language library: the loaded language file (key to text) and the fallback language
 */
public class LanguageSettings
{
	private static LanguageSettings instance;

	private final Map<String, Resolver> uriResolvers = new HashMap<>();
	private final FileFactory fileFactory = new FileFactory(uriResolvers);
	private Uri defaultLanguage;
	private Uri fallbackLanguage;
	private Map<String, String> language = new HashMap<>();
	private Map<String, String> fallback = new HashMap<>();

	public static LanguageSettings getInstance()
	{
		return instance;
	}

	public String getValue(String key)
	{
		String value = language.get(key);
		// Null when neither map has the key; an empty string in the language map is returned as it
		// is.
		return value != null ? value : fallback.get(key);
	}

	public void reloadLanguage(Context context)
	{
		String locale = PreferenceManager.getDefaultSharedPreferences(context).getString("locale", null);
		if (locale != null)
		{
			defaultLanguage = Uri.parse("cache://languages/" + locale.toLowerCase(Locale.US) + ".json");
		}

		loadLanguages();
	}

	private void loadLanguages()
	{
		language = load(defaultLanguage);
		fallback = load(fallbackLanguage);
	}

	private Map<String, String> load(Uri uri)
	{
		// A null URI or a null stream yields an empty map, so lookups fall through instead of
		// failing.
		InputStream stream = uri == null ? null : fileFactory.loadFromUri(uri);
		if (stream == null)
		{
			return new HashMap<>();
		}

		return new Gson().fromJson(new InputStreamReader(stream), new TypeToken<HashMap<String, String>>() {}.getType());
	}

	public static class Builder
	{
		private final LanguageSettings settings = new LanguageSettings();

		public Builder(Context context)
		{
		}

		public Builder registerUriResolver(String scheme, Resolver resolver)
		{
			settings.uriResolvers.put(scheme, resolver);
			return this;
		}

		public Builder defaultLanguage(Uri uri)
		{
			settings.defaultLanguage = uri;
			return this;
		}

		public Builder fallbackLanguage(Uri uri)
		{
			settings.fallbackLanguage = uri;
			return this;
		}

		public LanguageSettings build()
		{
			settings.loadLanguages();
			instance = settings;
			return settings;
		}
	}
}
