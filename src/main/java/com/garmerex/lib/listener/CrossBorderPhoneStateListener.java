/*
 * Turns every service state change into a carrier location change for the wrapped listener, always
 * passing null as the cell location.
 */
package com.garmerex.lib.listener;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

public class CrossBorderPhoneStateListener extends PhoneStateListener
{
	private final CarrierLocationChangeListener listener;

	public CrossBorderPhoneStateListener(CarrierLocationChangeListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onServiceStateChanged(ServiceState serviceState)
	{
		listener.onCarrierLocationChanged(null);
	}
}
