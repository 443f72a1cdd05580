/*
 * Stand-in for the Bearing location library, which no package registry serves: hears the located position.
 */
package net.atomcode.bearing.location;

import android.location.Location;

public abstract class LocationListener
{
	public abstract void onUpdate(Location location);

	public void onFailure()
	{
	}
}
