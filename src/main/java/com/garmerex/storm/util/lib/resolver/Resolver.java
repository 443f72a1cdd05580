package com.garmerex.storm.util.lib.resolver;

import android.net.Uri;

import java.io.InputStream;

/**
 * Maps a URI of one scheme to a URI that Android or the image loader can read, and opens it as a stream.
 */
public abstract class Resolver
{
	public abstract Uri resolveUri(Uri source);

	public abstract InputStream resolveFile(Uri uri);
}
