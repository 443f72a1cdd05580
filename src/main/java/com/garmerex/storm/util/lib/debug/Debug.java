/*
 * Logs under the tag Storm: a Throwable at error level with its stack trace, anything else at
 * debug level as text.
 */
package com.garmerex.storm.util.lib.debug;

import android.util.Log;

public class Debug
{
	public static void out(Object object)
	{
		if (object instanceof Throwable)
		{
			Log.e("Storm", "", (Throwable) object);
		}
		else
		{
			// String.valueOf turns a null argument into the text null, so null never throws here.
			Log.d("Storm", String.valueOf(object));
		}
	}
}
