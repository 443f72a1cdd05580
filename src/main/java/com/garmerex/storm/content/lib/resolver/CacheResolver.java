package com.garmerex.storm.content.lib.resolver;

import android.content.Context;
import android.net.Uri;

import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.util.lib.resolver.Resolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Resolves cache://X to the downloaded file X in the storage path, or else to the bundled asset X
 */
public class CacheResolver extends Resolver
{
	private final Context context;

	public CacheResolver(Context context)
	{
		this.context = context;
	}

	@Override
	public Uri resolveUri(Uri source)
	{
		File file = getFile(source);
		// Existence is checked on each call, so a download or a deletion takes effect at once.
		return file.exists() ? Uri.fromFile(file) : Uri.parse("assets://" + getPath(source));
	}

	@Override
	public InputStream resolveFile(Uri uri)
	{
		File file = getFile(uri);

		try
		{
			// A missing asset throws IOException here, so null is returned.
			return file.exists() ? new FileInputStream(file) : context.getAssets().open(getPath(uri));
		}
		catch (IOException e)
		{
			return null;
		}
	}

	private static String getPath(Uri uri)
	{
		return uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
	}

	private static File getFile(Uri uri)
	{
		return new File(ContentSettings.getInstance().getStoragePath(), getPath(uri));
	}
}
