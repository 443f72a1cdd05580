package com.garmerex.lib.resolver;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.garmerex.gdpc.fa.R;
import com.garmerex.storm.util.lib.resolver.Resolver;

import java.io.InputStream;

/**
 * Mapper for assets that have no internet presence
 */
public class NativeResolver extends Resolver
{
    /**
     * Needed only by resolveFile, to reach the app's resources.
     */
    private Context context;

    /**
     * Create a new instance of this resolver
     *
     * @param context Local context instance
     */
    public NativeResolver(Context context)
    {
        this.context = context;
    }

    @Nullable
    @Override
    public Uri resolveUri(Uri source)
    {
	    if ("app".equalsIgnoreCase(source.getScheme()) && "native".equalsIgnoreCase(source.getHost()))
		{
			String vector = source.getLastPathSegment();
			if ("learn".equalsIgnoreCase(vector))
			{
				source = Uri.parse("drawable://" + R.drawable.ic_learn);
			}
			else if ("prepare".equalsIgnoreCase(vector))
		    {
			    source = Uri.parse("drawable://" + R.drawable.ic_prep);
		    }
			else if ("emergency".equalsIgnoreCase(vector))
		    {
			    source = Uri.parse("drawable://" + R.drawable.ic_emergency);
		    }
			else if ("test".equalsIgnoreCase(vector))
		    {
			    source = Uri.parse("drawable://" + R.drawable.ic_tests);
		    }
	    }

	    // Other schemes, hosts or names come back unchanged rather than null.
	    return source;
    }

    @Nullable
    @Override
    public InputStream resolveFile(Uri uri)
    {
        Resources resources = context.getResources();

	    if ("app".equalsIgnoreCase(uri.getScheme()) && "native".equalsIgnoreCase(uri.getHost()))
	    {
		    String vector = uri.getLastPathSegment();
		    if ("learn".equalsIgnoreCase(vector))
		    {
			    return resources.openRawResource(R.drawable.ic_learn);
		    }

		    if ("prepare".equalsIgnoreCase(vector))
		    {
			    return resources.openRawResource(R.drawable.ic_prep);
		    }

		    if ("emergency".equalsIgnoreCase(vector))
		    {
			    return resources.openRawResource(R.drawable.ic_emergency);
		    }

		    if ("test".equalsIgnoreCase(vector))
		    {
			    return resources.openRawResource(R.drawable.ic_tests);
		    }
	    }

	    // Null when the URI is not one of the four native names.
	    return null;
    }
}
