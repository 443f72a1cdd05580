/*
 * Holds one static analytics Tracker built by initialise from the ga_tracking_id string. sendPage
 * sets the screen name and sends a screen view, and sendEvent sends category, action and optional
 * label, all through that tracker. initialise must run first, since the tracker field is null
 * until then.
 */
package com.garmerex.lib.helper;

import android.content.Context;

import com.garmerex.gdpc.fa.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsHelper
{
	private static Tracker tracker;

	public static void initialise(Context context)
	{
		tracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_tracking_id));
	}

	public static Tracker getTracker()
	{
		return tracker;
	}

	public static void sendPage(String name)
	{
		tracker.setScreenName(name);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public static void sendEvent(String category, String action)
	{
		sendEvent(category, action, null);
	}

	public static void sendEvent(String category, String action, String label)
	{
		tracker.send(new HitBuilders.EventBuilder(category, action).setLabel(label).build());
	}
}
