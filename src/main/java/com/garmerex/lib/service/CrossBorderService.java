package com.garmerex.lib.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.garmerex.gdpc.CrossBorderActivity;
import com.garmerex.gdpc.fa.R;
import com.garmerex.lib.event.CarrierLocationChangeEvent;
import com.garmerex.lib.helper.AnalyticsHelper;
import com.garmerex.lib.helper.BusHelper;
import com.garmerex.lib.helper.CrossBorderHelper;
import com.garmerex.lib.helper.PermissionHelper;
import com.garmerex.lib.listener.CarrierLocationChangeListener;
import com.garmerex.lib.listener.CrossBorderPhoneStateListener;
import com.garmerex.lib.listener.OnCountryResolverListener;
import com.garmerex.lib.task.ResolveCountryTask;
import com.garmerex.model.Country;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.Locale;

/**
 * Watches for country changes. It uses cellular service-state updates when the SIM is ready,
 * otherwise fused location resolved to a country. It notifies when a non-home country is entered.
 */
public class CrossBorderService extends Service implements CarrierLocationChangeListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, OnCountryResolverListener
{
	public static final String TAG = CrossBorderService.class.getSimpleName();

	/**
	 * The desired interval for location updates. Inexact. Updates may be more or less frequent.
	 */
	public static final long LOCATION_UPDATE_INTERVAL = 1000 * 60 * 15;

	/**
	 * The maximum wait time for location updates
	 */
	public static final long LOCATION_UPDATE_MAX = LOCATION_UPDATE_INTERVAL * 3;

	/**
	 * The fastest rate for active location updates. Updates will never be more frequent than this value.
	 */
	public static final long LOCATION_UPDATE_FASTEST = LOCATION_UPDATE_INTERVAL / 3;

	/**
	 * Track whether the cellular listener was registered
	 */
	protected boolean cellularConnected = false;
	protected CrossBorderPhoneStateListener crossBorderPhoneStateListener;

	/**
	 * A fixed id, so a later crossing replaces the earlier notification instead of stacking.
	 */
	public static final int NOTIFICATION_ID = 2;

	/**
	 * Used with FLAG_CANCEL_CURRENT, so the previous pending intent is dropped and the extras
	 * always carry the newest country.
	 */
	public static final int NOTIFICATION_REQUEST_CODE = 102;

	/**
	 * Location services
	 */
	protected GoogleApiClient mGoogleApiClient;
	/**
	 * Built lazily in getLocationRequest: interval 900000 ms (15 min), max wait 45 min, fastest 5
	 * min.
	 */
	protected LocationRequest mLocationRequest;

	/**
	 * Hands bound clients this service instance. getService is package-private.
	 */
	public class CrossBorderServiceBinder extends Binder
	{
		CrossBorderService getService()
		{
			return CrossBorderService.this;
		}
	}

	public static final String GA_CATEGORY = "Cross Border";

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Cellular is tried first, and fused location is only the fallback. When cellular
		// registers, mGoogleApiClient stays null.
		cellularConnected = registerForCellularUpdates(PhoneStateListener.LISTEN_SERVICE_STATE);
		if (!cellularConnected)
		{
			Log.w(TAG, "Failed to register listener for the cellular radio changes");
			Log.w(TAG, "Listening for FusedLocationProvider updates instead");
			registerForLocationUpdates();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (cellularConnected)
		{
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(crossBorderPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		if (mGoogleApiClient != null)
		{
			if (mGoogleApiClient.isConnected())
			{
				LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
			}
			mGoogleApiClient.disconnect();
		}
	}

	protected void registerForLocationUpdates()
	{
		mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
		mGoogleApiClient.connect();
	}

	/**
	 * Registers only when the SIM is ready; otherwise it returns false and nothing listens.
	 */
	protected boolean registerForCellularUpdates(int listenFlag)
	{
		boolean registered = false;

		final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// Telephony services available at this point?
		if (telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			crossBorderPhoneStateListener = new CrossBorderPhoneStateListener(this);
			telephonyManager.listen(crossBorderPhoneStateListener, listenFlag);
			registered = true;
		}

		return registered;
	}

	/**
	 * Send a notification to the system tray if required
	 *
	 * @param newCountryCode The phone network ISO Country code
	 */
	protected void sendNotification(String newCountryCode)
	{
		// Has a notification already been sent for this country?
		if (!hasBeenNotified(newCountryCode))
		{
			// Has the cross border module been enabled
			if (CrossBorderHelper.isEnabled(getApplicationContext()))
			{
				// An unknown country is only reported to analytics. The caller still stores it as
				// "last_country".
				Country country = CrossBorderHelper.getCountry(this, newCountryCode);
				if (country == null)
				{
					AnalyticsHelper.sendEvent(GA_CATEGORY, "Failed to detect country", newCountryCode);
				}
				else
				{
					SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
					// Read before onCountryChanged stores the new code, so this is the previous
					// country in the "from - to" label, e.g. "fr - de". On first run String.format
					// prints "null".
					String lastCountry = sharedPref.getString("last_country", null);
					// Returning home only records analytics; no notification is shown.
					if (CrossBorderHelper.isInHomeCountry(getApplicationContext(), newCountryCode))
					{
						try
						{
							String crossBorderDetails = String.format("%1$s - %2$s", lastCountry, CrossBorderHelper.getUserHomeCountryCode(this));
							AnalyticsHelper.sendEvent(GA_CATEGORY, "Returned home", crossBorderDetails);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						String crossBorderDetails = String.format("%1$s - %2$s", lastCountry, newCountryCode);
						AnalyticsHelper.sendEvent(GA_CATEGORY, "Crossed Border", crossBorderDetails);
						Intent notificationIntent = new Intent(getApplicationContext(), CrossBorderActivity.class);
						notificationIntent.putExtra("country_code", newCountryCode.toLowerCase());
						notificationIntent.putExtra("from_notification", true);

						Mapping mapping = new Mapping("COUNTRYNAME", CrossBorderHelper.getCountryName(newCountryCode, Locale.getDefault().getLanguage()));
						NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

						NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

						Notification notification = builder.setContentTitle(getString(R.string.app_name))
								.setContentIntent(PendingIntent.getActivity(getApplicationContext(), NOTIFICATION_REQUEST_CODE, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT))
								.setAutoCancel(true)
								.setContentText(LocalisationHelper.localise("_CROSSBORDERS_NOTIFICATION_BODY", mapping))
								.setSmallIcon(R.drawable.ic_notif_info)
								.setColor(getResources().getColor(R.color.arc_red))
								.build();

						notificationManager.notify(NOTIFICATION_ID, notification);
					}
				}
			}
		}
	}

	/**
	 * Has this country code already been notified.
	 *
	 * @param newCountryCode the New ISO Country code to be compared against
	 * @return true if the a notification has already been send for this country code
	 */
	protected boolean hasBeenNotified(String newCountryCode)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String lastCountry = sharedPref.getString("last_country", null);
		// An absent or empty last country means not yet notified. The new code must be non-null;
		// both callers ensure that.
		return !TextUtils.isEmpty(lastCountry) && (newCountryCode.equalsIgnoreCase(lastCountry));
	}

	/**
	 * Cellular location changed. Reads the network country code from the telephony service
	 *
	 * @param cellLocation the new cell location
	 */
	@Override
	public void onCarrierLocationChanged(CellLocation cellLocation)
	{
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The cell location itself is unused. Only the network country ISO is read, and only with
		// a ready SIM.
		if (telephonyManager != null && (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY))
		{
			String countryCodeISO2 = telephonyManager.getNetworkCountryIso();
			onCountryChanged(countryCodeISO2);
		}
	}

	public void onCountryChanged(String countryCodeISO2)
	{
		if (!TextUtils.isEmpty(countryCodeISO2))
		{
			// Storing comes last because sendNotification compares against the stored previous
			// country. Writing first would make every change look already notified.
			BusHelper.getInstance().post(new CarrierLocationChangeEvent(countryCodeISO2));
			sendNotification(countryCodeISO2);
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			sharedPref.edit().putString("last_country", countryCodeISO2).apply();
		}
	}

	/**
	 * Sets up the location request with low power priority
	 *
	 * @return the cached location request
	 */
	public LocationRequest getLocationRequest()
	{
		if (mLocationRequest == null)
		{
			mLocationRequest = new LocationRequest();
			mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
			mLocationRequest.setInterval(LOCATION_UPDATE_INTERVAL);
			mLocationRequest.setMaxWaitTime(LOCATION_UPDATE_MAX);
			mLocationRequest.setFastestInterval(LOCATION_UPDATE_FASTEST);
		}
		return mLocationRequest;
	}

	/**
	 * FusedLocationProvider availability. Start location updates based on location request
	 *
	 * @param bundle connection data
	 */
	@Override
	public void onConnected(Bundle bundle)
	{
		// Check for location permissions
		if (PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION))
		{
			// Without permission the client stays connected but requests no updates, so the
			// service idles.
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, getLocationRequest(), this);
		}
	}

	/**
	 * GoogleAPI connection suspended. Stops the service unless cellular updates are registered
	 *
	 * @param cause suspension cause
	 */
	@Override
	public void onConnectionSuspended(int cause)
	{
		Log.e(TAG, "Stopping service because of suspended connection to the google api client");
		// Stops only if no cellular listener is keeping the service useful.
		if (!cellularConnected)
		{
			stopSelf();
		}
	}

	/**
	 * GoogleAPI connection failed. Stops the service unless cellular updates are registered
	 *
	 * @param connectionResult result of the failed connection
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult)
	{
		Log.e(TAG, "Stopping service because of failed connection to the google api client");
		if (!cellularConnected)
		{
			stopSelf();
		}
	}

	/**
	 * FusedLocationProvider update which needs to be resolved to a country
	 *
	 * @param location the new location
	 */
	@Override
	public void onLocationChanged(Location location)
	{
		// Each fix starts a country lookup, and the result arrives in onCountryResolved.
		new ResolveCountryTask(this, location.getLatitude(), location.getLongitude(), this).execute();
	}

	/**
	 * Returns a binder to this service
	 *
	 * @param intent the binding intent
	 * @return the service binder
	 */
	@Nullable
	@Override
	public IBinder onBind(Intent intent)
	{
		return new CrossBorderServiceBinder();
	}

	/**
	 * Country was resolved from the retrieved location
	 *
	 * @param countryCodeISO2 ISO Country code for location
	 */
	@Override
	public void onCountryResolved(String countryCodeISO2)
	{
		// An empty lookup result is dropped, so it never overwrites "last_country".
		if(!TextUtils.isEmpty(countryCodeISO2))
		{
			onCountryChanged(countryCodeISO2);
		}
	}
}
