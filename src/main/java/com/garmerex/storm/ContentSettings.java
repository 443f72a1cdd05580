/*
 * A process-wide settings object published by Builder.build; getInstance returns null before that
 * and the last built one after. The builder writes straight into the new object, and build adds a
 * "cache" CacheResolver to the resolver map the FileFactory was made with before publishing. The
 * environment defaults to LIVE and is the only field with a setter after building; content lives
 * in a "content" folder under the app's files directory.
 */
package com.garmerex.storm;

import android.content.Context;

import com.garmerex.storm.content.lib.Environment;
import com.garmerex.storm.content.lib.listener.UpdateListener;
import com.garmerex.storm.content.lib.resolver.CacheResolver;
import com.garmerex.storm.util.lib.resolver.FileFactory;
import com.garmerex.storm.util.lib.resolver.Resolver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Where content comes from and is stored, and the "cache" resolver that reads it
 */
public class ContentSettings
{
	private static ContentSettings instance;

	private final Context context;
	private String appId;
	private String contentBaseUrl;
	private String contentVersion;
	private Environment contentEnvironment = Environment.LIVE;
	private UpdateListener updateListener;
	private final Map<String, Resolver> uriResolvers = new HashMap<>();
	private final FileFactory fileFactory = new FileFactory(uriResolvers);

	private ContentSettings(Context context)
	{
		// The application context keeps the singleton from holding on to the activity or service
		// that built it.
		this.context = context.getApplicationContext();
	}

	public static ContentSettings getInstance()
	{
		return instance;
	}

	public String getAppId()
	{
		return appId;
	}

	public String getContentBaseUrl()
	{
		return contentBaseUrl;
	}

	public String getContentVersion()
	{
		return contentVersion;
	}

	public Environment getContentEnvironment()
	{
		return contentEnvironment;
	}

	public void setContentEnvironment(Environment contentEnvironment)
	{
		this.contentEnvironment = contentEnvironment;
	}

	public UpdateListener getUpdateListener()
	{
		return updateListener;
	}

	public Map<String, Resolver> getUriResolvers()
	{
		return uriResolvers;
	}

	public FileFactory getFileFactory()
	{
		return fileFactory;
	}

	public String getStoragePath()
	{
		// A files directory of /x/files gives /x/files/content; the folder is not created here.
		return new File(context.getFilesDir(), "content").getAbsolutePath();
	}

	public static class Builder
	{
		private final ContentSettings settings;

		public Builder(Context context)
		{
			settings = new ContentSettings(context);
		}

		public Builder appId(String appId)
		{
			settings.appId = appId;
			return this;
		}

		public Builder contentBaseUrl(String contentBaseUrl)
		{
			settings.contentBaseUrl = contentBaseUrl;
			return this;
		}

		public Builder contentVersion(String contentVersion)
		{
			settings.contentVersion = contentVersion;
			return this;
		}

		public Builder contentEnvironment(Environment environment)
		{
			settings.contentEnvironment = environment;
			return this;
		}

		public Builder updateListener(UpdateListener updateListener)
		{
			settings.updateListener = updateListener;
			return this;
		}

		public ContentSettings build()
		{
			settings.uriResolvers.put("cache", new CacheResolver(settings.context));
			// Each build replaces the published instance; earlier holders keep the old object.
			instance = settings;
			return settings;
		}
	}
}
