/*
 * Flattens the extras of a push broadcast into a map of strings and passes them to
 * handleNotification. handleNotification posts a notification with the "message" extra as its text
 * and the app label as its title. Tapping it opens the app's launch activity. The context saved in
 * onReceive is shared with handleNotification.
 */
package com.garmerex.storm.message.lib.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.garmerex.storm.message.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives push messages and shows their text as a notification that opens the app
 */
public class MessageReceiver extends BroadcastReceiver
{
	/**
	 * Set by onReceive; handleNotification uses it, so onReceive must run first.
	 */
	protected Context context;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;

		Map<String, String> extras = new HashMap<>();
		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			for (String key : bundle.keySet())
			{
				// Every value becomes a string; a null value becomes "null".
				extras.put(key, String.valueOf(bundle.get(key)));
			}
		}

		handleNotification(intent.getAction(), extras);
	}

	public boolean handleNotification(String notificationAction, Map<String, String> extras)
	{
		String message = extras.get("message");
		// A missing or empty message posts nothing, and false is returned.
		if (TextUtils.isEmpty(message))
		{
			return false;
		}

		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The notification id is message.hashCode(), so a repeated message replaces the earlier
		// one and different messages stack; all share request code 0, so the pending intent is
		// updated rather than duplicated.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(message)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(message.hashCode(), builder.build());
		return true;
	}
}
