/*
 * Handles a logout broadcast by logging out through DeveloperHelper, then asking the system to
 * close its dialogs.
 */
package com.garmerex.storm.content.developer.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmerex.storm.content.developer.lib.helper.DeveloperHelper;

/**
 * Receives logout intents from the activity for logging out
 */
public class LogoutReceiver extends BroadcastReceiver
{
	@Override public void onReceive(Context context, Intent intent)
	{
		// With a null context, neither the logout nor the close-dialogs broadcast happens.
		if (context != null)
        {
            // Logout runs before the close-dialogs broadcast is sent.
            DeveloperHelper.logout(context);
            // Convenience broadcast
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
	}
}
