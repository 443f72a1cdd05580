/*
 * Uploads a push token to the content server when it differs from the stored one.
 * onDeviceRegistered skips a token equal to the saved push_id. Otherwise it looks up a coarse
 * location if fine location permission is held, then hands the token and any location to
 * sendToken. sendToken POSTs JSON to push/token/ under the configured content base URL and
 * version. Any non-2xx response clears push_id, so the next registration is not treated as already
 * sent.
 */
package com.garmerex.lib.listener;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import com.garmerex.lib.helper.PermissionHelper;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.message.lib.listener.RegisterListener;
import com.garmerex.storm.util.lib.debug.Debug;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.atomcode.bearing.Bearing;
import net.atomcode.bearing.location.Accuracy;
import net.atomcode.bearing.location.LocationListener;
import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.obj.JsonBody;
import net.callumtaylor.asynchttp.response.JsonResponseHandler;

import okhttp3.RequestBody;

public class DeviceRegistrationListener implements RegisterListener
{
	@Override
	public void onDeviceRegistered(@NonNull final Context context, @Nullable final String token)
	{
		// Matching ignores case against the saved push_id, and an identical token skips the whole
		// upload.
		if (!tokenAlreadySent(context, token))
		{
			try
			{
				if (PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION))
				{
					// Asks for low accuracy and accepts a cached fix up to one day old; a failed
					// lookup still sends the token, only without a location.
					Bearing.with(context).locate().accuracy(Accuracy.LOW).cache(true, DateUtils.DAY_IN_MILLIS).listen(new LocationListener()
					{
						@Override
						public void onUpdate(Location location)
						{
							sendToken(context, token, location);
						}

						@Override
						public void onFailure()
						{
							sendToken(context, token, null);
						}
					}).start();
				}
				else
				{
					sendToken(context, token, null);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null token never counts as sent, since equalsIgnoreCase(null) is false; a missing
	 * preference reads as the empty string.
	 */
	private boolean tokenAlreadySent(@NonNull final Context context, @Nullable final String token)
	{
		final String oldToken = PreferenceManager.getDefaultSharedPreferences(context).getString("push_id", "");
		return oldToken.equalsIgnoreCase(token);
	}

	private void sendToken(@NonNull final Context context, @NonNull final String token, @Nullable Location location)
	{
		AsyncHttpClient client = new AsyncHttpClient(ContentSettings.getInstance().getContentBaseUrl() + ContentSettings.getInstance().getContentVersion());

		try
		{
			String[] appIdParts = ContentSettings.getInstance().getAppId().split("-");

			JsonObject jsonData = new JsonObject();
			// The app id must have at least three dash-separated parts, so "x-y-z" sends "z".
			// Fewer parts throw here, and the catch below logs it so nothing is posted.
			jsonData.addProperty("appId", appIdParts[2]);
			jsonData.addProperty("token", token);
			jsonData.addProperty("idiom", "android");

			if(location != null)
			{
				// GeoJSON Point order: longitude first, then latitude.
				JsonArray coordinates = new JsonArray();
				coordinates.add(new JsonPrimitive(location.getLongitude()));
				coordinates.add(new JsonPrimitive(location.getLatitude()));

				JsonObject locationObj = new JsonObject();
				locationObj.addProperty("type", "Point");
				locationObj.add("coordinates", coordinates);

				jsonData.add("location", locationObj);
			}

			RequestBody postData = JsonBody.create(jsonData);

			client.post("push/token/", postData, new JsonResponseHandler()
			{
				@Override
				public void onSuccess()
				{
					Debug.out(getConnectionInfo());
				}

				@Override
				public void onFinish()
				{
					// Integer division keeps only the hundreds digit, e.g. 404 / 100 = 4, so any
					// status outside 200–299 removes push_id.
					if (getConnectionInfo().responseCode / 100 != 2)
					{
						PreferenceManager.getDefaultSharedPreferences(context).edit().remove("push_id").apply();
					}
				}
			});
		}
		catch (Exception e)
		{
			Debug.out(e);
		}
	}
}
