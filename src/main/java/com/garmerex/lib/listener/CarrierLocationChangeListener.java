/*
 * Callback for a carrier location change; the cell location may be null.
 */
package com.garmerex.lib.listener;

import android.telephony.CellLocation;

public interface CarrierLocationChangeListener
{
	void onCarrierLocationChanged(CellLocation cellLocation);
}
