/*
 * Keeps developer-mode state in the default shared preferences: a token, its expiry in epoch
 * seconds and a mode flag. login shows a credentials dialog and hands them to authenticate. On
 * success, authenticate stores the token, switches ContentSettings to TEST, posts an ongoing
 * notification whose Logout action broadcasts to LogoutReceiver, starts the content checker and
 * then runs the callback. logout removes the stored state, cancels the notification and the
 * checker, and switches back to LIVE. ContentHelper reads the token through getDeveloperToken for
 * its Authorization header.
 */
package com.garmerex.storm.content.developer.lib.helper;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.content.developer.R;
import com.garmerex.storm.content.developer.lib.receiver.LogoutReceiver;
import com.garmerex.storm.content.developer.lib.service.ContentCheckerService;
import com.garmerex.storm.content.lib.Environment;
import com.google.gson.JsonObject;

import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.obj.JsonBody;
import net.callumtaylor.asynchttp.response.JsonResponseHandler;

/**
 * Developer mode: after logging in, test content, checked hourly, with a notification to log out
 */
public class DeveloperHelper
{
	private static final String DEVELOPER_MODE = "developer_mode";
	private static final String DEVELOPER_TOKEN = "developer_token";
	private static final String DEVELOPER_TOKEN_EXPIRY = "developer_token_expiry";
	/**
	 * The same id is used to post and to cancel, so logout removes the notification that
	 * authenticate posted.
	 */
	private static final int NOTIFICATION_ID = 1;

	/**
	 * Run only after a successful login, with the same context that was given to login.
	 */
	public interface Callback
	{
		void callback(Context context);
	}

	public static boolean isInDeveloperMode(Context context)
	{
		// False when the flag has never been written.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(DEVELOPER_MODE, false);
	}

	/**
	 * True while a token is stored whose expiry (in seconds) has not passed
	 */
	public static boolean isDeveloperTokenValid(Context context)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Expiry is compared in seconds, e.g. expiry 1000 and now 999500 ms gives 999, so the
		// token is still valid; a missing expiry reads as 0 and is never valid.
		return preferences.contains(DEVELOPER_TOKEN) && preferences.getLong(DEVELOPER_TOKEN_EXPIRY, 0) > System.currentTimeMillis() / 1000;
	}

	public static String getDeveloperToken(Context context)
	{
		// Null when no token is stored; ContentHelper then sends no Authorization header.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(DEVELOPER_TOKEN, null);
	}

	public static void wrapSettings(Context context, ContentSettings settings)
	{
		// Only switches to TEST; otherwise the environment already in settings is kept.
		if (isInDeveloperMode(context))
		{
			settings.setContentEnvironment(Environment.TEST);
		}
	}

	public static void login(final Context context, final Callback callback)
	{
		// The view is inflated with no parent because the dialog supplies the container.
		View view = LayoutInflater.from(context).inflate(R.layout.developer_login_view, null);
		final EditText username = (EditText) view.findViewById(R.id.username);
		final EditText password = (EditText) view.findViewById(R.id.password);

		// The dialog can't be cancelled, so it closes only through the Login button.
		new AlertDialog.Builder(context)
				.setTitle("Developer login")
				.setView(view)
				.setCancelable(false)
				.setPositiveButton("Login", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						JsonObject credentials = new JsonObject();
						credentials.addProperty("username", username.getText().toString());
						credentials.addProperty("password", password.getText().toString());
						// The fields are read at click time, so the typed values are what gets
						// sent.
						authenticate(context, credentials, callback);
					}
				})
				.show();
	}

	private static void authenticate(final Context context, JsonObject credentials, final Callback callback)
	{
		ContentSettings settings = ContentSettings.getInstance();
		new AsyncHttpClient(settings.getContentBaseUrl() + settings.getContentVersion()).post("authentication", JsonBody.create(credentials), new JsonResponseHandler()
		{
			@Override
			public void onFinish()
			{
				// A failed login shows a toast and reopens the dialog, so the callback runs only
				// after a success.
				if (getConnectionInfo().responseCode / 100 != 2)
				{
					Toast.makeText(context, "Login failed", Toast.LENGTH_SHORT).show();
					login(context, callback);
					return;
				}

				// The reply must be an object with "token" and "expires"; expires is stored as
				// read, so isDeveloperTokenValid treats it as seconds.
				JsonObject content = getContent().getAsJsonObject();
				PreferenceManager.getDefaultSharedPreferences(context).edit()
						.putString(DEVELOPER_TOKEN, content.get("token").getAsString())
						.putLong(DEVELOPER_TOKEN_EXPIRY, content.get("expires").getAsLong())
						.apply();
				// The singleton is switched at once, so later content requests use TEST.
				ContentSettings.getInstance().setContentEnvironment(Environment.TEST);

				// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending broadcast to
				// LogoutReceiver each time.
				PendingIntent logout = PendingIntent.getBroadcast(context, 0, new Intent(context, LogoutReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
				// Ongoing, so the user can't swipe it away; only the Logout action or logout()
				// removes it.
				NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
						.setSmallIcon(R.drawable.ic_developer_mode_white_24dp)
						.setContentTitle("Developer mode")
						.setContentText("Showing test content")
						.setOngoing(true)
						.addAction(R.drawable.ic_exit_to_app_white_24dp, "Logout", logout);
				((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification.build());

				// The checker is started before the callback runs.
				ContentCheckerService.startService(context);
				callback.callback(context);
			}
		});
	}

	public static void logout(Context context)
	{
		// apply updates the in-memory preferences at once and writes to disk in the background.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.remove(DEVELOPER_TOKEN)
				.remove(DEVELOPER_TOKEN_EXPIRY)
				.putBoolean(DEVELOPER_MODE, false)
				.apply();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		ContentCheckerService.cancelService(context);
		// Content requests go back to LIVE.
		ContentSettings.getInstance().setContentEnvironment(Environment.LIVE);
	}
}
