package com.garmerex.storm.content.developer.lib.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.garmerex.storm.content.developer.lib.helper.ContentHelper;

/**
 * Checks for updates on a periodic basis
 * This uses system alarms to set a timer so that updates are checked for every hour
 * Using non-wakeup timers so that the app only checks for updates when the system is awake for any other reason
 */
public class ContentCheckerService extends BroadcastReceiver
{
    // Used to tell the alarm manager when the next update should be
    public final long CHECK_TIMEOUT = AlarmManager.INTERVAL_HOUR;

    @Override public void onReceive(Context context, Intent intent)
    {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("download_debug", false))
        {
            Toast.makeText(context, "Checking for content updates", Toast.LENGTH_SHORT).show();
        }

        // Records when this check started, before the update check itself runs.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("periodic_check_time", System.currentTimeMillis()).apply();

        ContentHelper.checkUpdates(context);

        // Set an alarm for an hour in the future
        Intent refreshIntent = new Intent("com.garmerex.storm.content.developer.ContentRefresh");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm uses wall-clock time and does not wake the device; each run schedules the
        // next, one hour (3600000 ms) later.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + CHECK_TIMEOUT, PendingIntent.getBroadcast(context, 0, refreshIntent, 0));
    }

    /**
     * Cancels the service from running
     *
     * @param context the context
     */
    public static void cancelService(Context context)
    {
        Intent intent = new Intent("com.garmerex.storm.content.developer.ContentRefresh");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling only works while the action and request code 0 match those used when the
        // alarm was set.
        am.cancel(PendingIntent.getBroadcast(context, 0, intent, 0));
    }

    public static void startService(Context context) {
        Intent intent = new Intent("com.garmerex.storm.content.developer.ContentRefresh");
        // Runs the first check right away; that run then schedules the following ones.
        context.sendBroadcast(intent);
    }
}
