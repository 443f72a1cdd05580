/*
 * Runs the app against a local ContentServer and checks update checks, bundle downloads, content
 * migration, developer login and logout, push token registration and push notifications. Before
 * each test a temporary content folder gets a manifest, the server starts over it, and
 * ContentSettings is rebuilt so the app talks to that server. The rebuilt settings use a listener
 * that records every update callback in the shared heard buffer, and later steps wait until that
 * buffer reads an exact sequence. The server only accepts requests for its own app id, so pointing
 * the app at a different id is how a test gets a refusal.
 */
package com.garmerex.gdpc;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;

import com.garmerex.AppTest;
import com.garmerex.gdpc.fa.BootActivity;
import com.garmerex.gdpc.fa.R;
import com.garmerex.lib.receiver.PushReceiver;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.content.developer.lib.helper.ContentHelper;
import com.garmerex.storm.content.developer.lib.helper.DeveloperHelper;
import com.garmerex.storm.content.lib.listener.UpdateListener;
import com.garmerex.storm.message.lib.service.TokenService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import contentserver.ContentServer;

import net.callumtaylor.asynchttp.obj.ConnectionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServerTest extends AppTest
{
	/**
	 * Read by the developer-login and push tests to see which notifications were posted or
	 * cleared.
	 */
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * Trace of update callbacks, such as "finished true;downloaded;"; a test clears it with
	 * setLength(0) before waiting for a new sequence, or the old entries would spoil the exact
	 * match.
	 */
	private final StringBuilder heard = new StringBuilder();
	/**
	 * Target of write(name, content); one test repoints it at the app's own storage so writes
	 * change downloaded content instead of served content.
	 */
	private File folder;
	private ContentServer server;

	@Before
	public void pointTheAppAtTheServer() throws Exception
	{
		folder = Files.createTempDirectory("content").toFile();
		// With no timestamp in the query the server always offers a bundle, and later checks only
		// get 204 once they send 1800000000 or more.
		write("manifest.json", "{\"timestamp\": 1800000000}");
		// Login "dev"/"secret" and app id "12"; port 0 lets the system choose a free port, which
		// baseUrl() reads back.
		server = new ContentServer(folder, "dev", "secret", "12");
		server.start(0);
		pointAt("1-2-12");
	}

	@After
	public void stopTheServer()
	{
		server.stop();
	}

	private void pointAt(String appId)
	{
		// The app's own listener is kept so the download callback still reaches it after the
		// recording listener below replaces it.
		final UpdateListener application = MainApplication.getContentSettings().getUpdateListener();
		// Only onUpdateDownloaded is forwarded; finished and failed are just recorded.
		new ContentSettings.Builder(app).appId(appId).contentBaseUrl(server.baseUrl()).contentVersion("v1.6").updateListener(new UpdateListener()
		{
			@Override
			public void onUpdateCheckFinished(boolean hasUpdates)
			{
				heard.append("finished ").append(hasUpdates).append(';');
			}

			@Override
			public void onUpdateCheckFailed(ConnectionInfo connectionInfo)
			{
				heard.append("failed;");
			}

			@Override
			public void onUpdateDownloaded()
			{
				heard.append("downloaded;");
				application.onUpdateDownloaded();
			}
		}).build();
	}

	private void write(String name, String content) throws Exception
	{
		// Resolves the folder at call time, so it follows any reassignment of folder.
		write(folder, name, content);
	}

	@Test
	public void newerContentIsDownloadedAndShown() throws Exception
	{
		// The first check sends no older timestamp, so the server answers 200 with the bundle URL;
		// the app downloads it and the home screen then shows "Fresh".
		write("pages/learn.json", "{'class': 'ListPage', 'children': [{'class': 'TextListItemView', 'description': {'content': 'Fresh'}}]}");
		boot();
		waitFor(() -> "finished true;downloaded;".equals(heard.toString()));
		assertTrue(texts(home()).contains("Fresh"));

		// A second check with unchanged content gets 204 from the server, which the listener hears
		// as finished false.
		heard.setLength(0);
		ContentHelper.checkUpdates(app);
		waitFor(() -> "finished false;".equals(heard.toString()));
		// With the server stopped the next check cannot connect, so "failed;" is appended.
		server.stop();
		ContentHelper.checkUpdates(app);
		waitFor(() -> "finished false;failed;".equals(heard.toString()));
	}

	@Test
	public void downloadedContentOlderThanTheBundleIsDropped() throws Exception
	{
		// From here write() edits the downloaded content in the app's storage, not the served
		// folder.
		folder = new File(ContentSettings.getInstance().getStoragePath());
		write("manifest.json", "{\"timestamp\": 1900000000}");
		// A stored timestamp of 1900000000 survives checkMigration; after the rewrite to 1, the
		// same call deletes the folder and the title falls back to the bundled "Learn" instead of
		// the stored "Old".
		ContentHelper.checkMigration(app);
		assertTrue(folder.exists());
		write("manifest.json", "{\"timestamp\": 1}");
		write("languages/gbr_en.json", "{'_LEARN_TITLE': 'Old'}");
		// The app's listener is told of a download so the stored files are taken up before the
		// second migration check.
		ContentSettings.getInstance().getUpdateListener().onUpdateDownloaded();
		ContentHelper.checkMigration(app);
		assertFalse(folder.exists());
		assertEquals("Learn", LanguageSettings.getInstance().getValue("_LEARN_TITLE"));
	}

	@Test
	public void aDeveloperTokenIsValidUntilItExpires()
	{
		assertFalse(DeveloperHelper.isDeveloperTokenValid(app));
		// Expiry is in epoch seconds: no token, or one that expired a second ago, is invalid; one
		// expiring in 60 seconds is valid.
		preferences.edit().putString("developer_token", "t").putLong("developer_token_expiry", System.currentTimeMillis() / 1000 - 1).apply();
		assertFalse(DeveloperHelper.isDeveloperTokenValid(app));
		preferences.edit().putLong("developer_token_expiry", System.currentTimeMillis() / 1000 + 60).apply();
		assertTrue(DeveloperHelper.isDeveloperTokenValid(app));
	}

	@Test
	public void developersLogInToSeeTestContentUntilTheyLogOut() throws Exception
	{
		// Developer mode makes BootActivity open the login dialog that login() fills in.
		preferences.edit().putBoolean("developer_mode", true).apply();
		final Activity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
		// The server answers 401 to a wrong password, which the app shows as the toast "Login
		// failed".
		login("wrong");
		waitFor(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
		login("secret");
		waitFor(() -> shadowOf(boot).peekNextStartedActivity() != null);
		assertEquals(MainTabbedActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Server tokens last 3600 seconds, so an alarm more than 3,500,000 ms away shows it is set
		// near that expiry.
		assertTrue(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 3500000);

		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		// The notification's first action logs out: developer mode goes off, the notification is
		// removed and the alarm is cancelled.
		notification.actions[0].actionIntent.send();
		idle();
		assertFalse(DeveloperHelper.isInDeveloperMode(app));
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	private void login(String password)
	{
		// Always the latest dialog, so a second call reuses the dialog left open after a failed
		// attempt.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.username)).setText("dev");
		((EditText) dialog.findViewById(R.id.password)).setText(password);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void thePushTokenIsPostedOnceWithTheLocation() throws Exception
	{
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Network last-known fix at latitude 51.5, longitude -0.1.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(LocationManager.NETWORK_PROVIDER, 51.5, -0.1));

		// App start has already queued TokenService; the test checks that and then runs it itself.
		assertEquals(TokenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Robolectric.buildService(TokenService.class).create().startCommand(0, 1);
		waitFor(() -> server.pushTokens().size() == 1 && preferences.contains("push_id"));
		JsonObject body = new JsonParser().parse(server.pushTokens().get(0)).getAsJsonObject();
		assertEquals("12", body.get("appId").getAsString());
		assertEquals(preferences.getString("push_id", null), body.get("token").getAsString());
		assertEquals("android", body.get("idiom").getAsString());
		// The location is posted longitude first, hence [-0.1,51.5].
		assertEquals("[-0.1,51.5]", body.getAsJsonObject("location").get("coordinates").toString());

		// A second run with the saved token posts nothing; the half-second sleep gives a stray
		// post time to arrive before the count is checked.
		Robolectric.buildService(TokenService.class).create().startCommand(0, 1);
		Thread.sleep(500);
		idle();
		assertEquals(1, server.pushTokens().size());
	}

	@Test
	public void aRefusedPushTokenIsSentAgainNextTime() throws Exception
	{
		// This app id is refused by the server, so the app drops its saved push_id and the token
		// is sent again on a later run.
		pointAt("1-2-99");
		preferences.edit().putString("push_id", "an older token").apply();
		Robolectric.buildService(TokenService.class).create().startCommand(0, 1);
		waitFor(() -> !preferences.contains("push_id"));
	}

	@Test
	public void aPushMessageIsNotifiedAndOpensTheApp() throws Exception
	{
		// Only senders holding this permission can deliver to the receiver.
		assertEquals("com.google.android.c2dm.permission.SEND", app.getPackageManager().getReceiverInfo(new ComponentName(app, PushReceiver.class), 0).permission);
		new PushReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE"));
		// A push without a "message" extra posts no notification.
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		new PushReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Heat wave: drink water"));
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Heat wave: drink water", notification.extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification starts BootActivity.
		assertEquals(BootActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
