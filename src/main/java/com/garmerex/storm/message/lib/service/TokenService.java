package com.garmerex.storm.message.lib.service;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.garmerex.storm.MessageSettings;
import com.garmerex.storm.util.lib.debug.Debug;
import com.google.android.gms.iid.InstanceID;

/**
 * Gets the device's push token for the project number, tells the register listener, then keeps it as "push_id"
 */
public class TokenService extends IntentService
{
	public TokenService()
	{
		super("TokenService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		try
		{
			String token = InstanceID.getInstance(this).getToken(MessageSettings.getInstance().getProjectNumber(), "GCM");
			MessageSettings.getInstance().getRegisterListener().onDeviceRegistered(getApplicationContext(), token);
			PreferenceManager.getDefaultSharedPreferences(this).edit().putString("push_id", token).apply();
		}
		catch (Exception e)
		{
			Debug.out(e);
		}
	}
}
