/*
 * Stand-in for Fabric, the crash reporting SDK, which no package registry serves: started with its kits, it reports
 * nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric
{
	public static Fabric with(Fabric fabric)
	{
		return fabric;
	}

	public static class Builder
	{
		public Builder(Context context)
		{
		}

		public Builder kits(Object... kits)
		{
			return this;
		}

		public Builder debuggable(boolean debuggable)
		{
			return this;
		}

		public Fabric build()
		{
			return new Fabric();
		}
	}
}
