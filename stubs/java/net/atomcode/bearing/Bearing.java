/*
 * Stand-in for the Bearing location library, which no package registry serves. It works over Android's
 * LocationManager: a cached location young enough is given at once, else one new location is asked for (network
 * for low accuracy, else GPS); without a provider or permission the listener hears onFailure.
 */
package net.atomcode.bearing;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import net.atomcode.bearing.location.Accuracy;
import net.atomcode.bearing.location.LocationListener;

public class Bearing
{
	private final Context context;
	private Accuracy accuracy = Accuracy.MEDIUM;
	private long cacheAge = -1;
	private LocationListener listener;

	private Bearing(Context context)
	{
		this.context = context;
	}

	public static Bearing with(Context context)
	{
		return new Bearing(context);
	}

	public Bearing locate()
	{
		return this;
	}

	public Bearing accuracy(Accuracy accuracy)
	{
		this.accuracy = accuracy;
		return this;
	}

	public Bearing cache(boolean useCache, long maxAge)
	{
		cacheAge = useCache ? maxAge : -1;
		return this;
	}

	public Bearing listen(LocationListener listener)
	{
		this.listener = listener;
		return this;
	}

	public void start()
	{
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = accuracy == Accuracy.LOW ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;

		try
		{
			Location cached = manager.getLastKnownLocation(provider);
			if (cached != null && System.currentTimeMillis() - cached.getTime() <= cacheAge)
			{
				listener.onUpdate(cached);
				return;
			}

			manager.requestSingleUpdate(provider, new android.location.LocationListener()
			{
				@Override
				public void onLocationChanged(Location location)
				{
					listener.onUpdate(location);
				}

				@Override
				public void onProviderDisabled(String provider)
				{
					listener.onFailure();
				}
			}, Looper.getMainLooper());
		}
		catch (RuntimeException e)
		{
			listener.onFailure();
		}
	}
}
