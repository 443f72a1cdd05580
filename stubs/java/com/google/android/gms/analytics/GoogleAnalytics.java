/*
 * Stand-in for Google Analytics, whose implementation (play-services-analytics-impl) no package registry serves:
 * it makes trackers that log every hit they are given.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics
{
	private static final GoogleAnalytics instance = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context)
	{
		return instance;
	}

	public Tracker newTracker(String trackingId)
	{
		return new Tracker(trackingId);
	}
}
