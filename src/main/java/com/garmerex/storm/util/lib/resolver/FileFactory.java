/*
 * Opens URIs through the Resolver mapped to their scheme in the map given at construction.
 * loadFromUri returns null for an unknown scheme and for any exception the resolver throws, while
 * resolveUri returns a URI with an unknown scheme unchanged. copy moves data in 8 KB chunks.
 */
package com.garmerex.storm.util.lib.resolver;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Opens URIs through the resolver registered for their scheme.
 */
public class FileFactory
{
	private final Map<String, Resolver> resolvers;

	public FileFactory(Map<String, Resolver> resolvers)
	{
		this.resolvers = resolvers;
	}

	public InputStream loadFromUri(Uri uri)
	{
		try
		{
			Resolver resolver = resolvers.get(uri.getScheme());
			if (resolver != null)
			{
				return resolver.resolveFile(uri);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	public Uri resolveUri(Uri uri)
	{
		Resolver resolver = resolvers.get(uri.getScheme());
		return resolver == null ? uri : resolver.resolveUri(uri);
	}

	public static void copy(InputStream stream, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		// The loop stops once read returns no bytes. Neither stream is closed here, so the caller
		// owns both.
		for (int count; (count = stream.read(buffer)) > 0; )
		{
			out.write(buffer, 0, count);
		}
	}
}
