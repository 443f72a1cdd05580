/*
 * Receives the push token from TokenService, with the application context.
 */
package com.garmerex.storm.message.lib.listener;

import android.content.Context;

public interface RegisterListener
{
	void onDeviceRegistered(Context context, String token);
}
