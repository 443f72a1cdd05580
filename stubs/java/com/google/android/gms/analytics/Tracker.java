/*
 * Stand-in for Google Analytics' tracker (see GoogleAnalytics): logs each hit under the tag "GAv4", with the
 * tracking id, the current screen and, once, the campaign URI it was given.
 */
package com.google.android.gms.analytics;

import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker
{
	private final String trackingId;
	private String screenName;
	private Uri campaign;

	Tracker(String trackingId)
	{
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName)
	{
		this.screenName = screenName;
	}

	public void setCampaignParamsOnNextHit(Uri campaign)
	{
		this.campaign = campaign;
	}

	public void send(Map<String, String> params)
	{
		Map<String, String> hit = new HashMap<>(params);
		hit.put("tid", trackingId);
		hit.put("screen", screenName);
		if (campaign != null)
		{
			hit.put("campaign", campaign.toString());
			campaign = null;
		}

		Log.i("GAv4", hit.toString());
	}
}
