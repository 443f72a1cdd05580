/*
 * Resolves a latitude and longitude to a country code with CrossBorderHelper on a background
 * thread. The result then goes to the listener on the main thread in onPostExecute.
 */
package com.garmerex.lib.task;

import android.content.Context;
import android.os.AsyncTask;

import com.garmerex.lib.helper.CrossBorderHelper;
import com.garmerex.lib.listener.OnCountryResolverListener;

public class ResolveCountryTask extends AsyncTask<Void, Void, String>
{
	private final Context context;
	private final double latitude;
	private final double longitude;
	private final OnCountryResolverListener listener;

	/**
	 * Takes latitude before longitude, the reverse of the Point constructor.
	 */
	public ResolveCountryTask(Context context, double latitude, double longitude, OnCountryResolverListener listener)
	{
		this.context = context;
		this.latitude = latitude;
		this.longitude = longitude;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... params)
	{
		return CrossBorderHelper.getCountryCodeForLocation(context, latitude, longitude);
	}

	@Override
	protected void onPostExecute(String countryCode)
	{
		listener.onCountryResolved(countryCode);
	}
}
