/*
 * Robolectric tests of the cross-border feature. They cover the home list's country spotlight, the
 * country info screen, the list of countries, CrossBorderService's notifications on carrier and
 * location changes, the point-in-polygon country lookup and home-country detection. Every test
 * starts from a ready SIM of one country on the network of another, set up in the @Before method.
 * After a carrier change the test expects last_country in lowercase, and after a location lookup
 * in uppercase.
 */
package com.garmerex.gdpc;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.garmerex.AppTest;
import com.garmerex.lib.event.CarrierLocationChangeEvent;
import com.garmerex.lib.helper.BusHelper;
import com.garmerex.lib.helper.CrossBorderHelper;
import com.garmerex.lib.service.CrossBorderService;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen lets lists lay out all their rows, so texts() and tap() can reach items far down.
 */
@Config(qualifiers = "w480dp-h1600dp")
public class CrossBorderTest extends AppTest
{
	/**
	 * Kept so that tests can change SIM state and reach the phone-state listener the service
	 * registers.
	 */
	private ShadowTelephonyManager telephony;

	/**
	 * A SIM with country gb on a network reporting fr, so the carrier country differs from the
	 * SIM's.
	 */
	@Before
	public void inFranceWithABritishSim()
	{
		telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setSimState(TelephonyManager.SIM_STATE_READY);
		telephony.setSimCountryIso("gb");
		telephony.setNetworkCountryIso("fr");
	}

	@Test
	public void abroadTheHomeListLeadsWithTheVisitedCountry() throws Exception
	{
		// Written before booting so that the home screen built at boot reads this tests page from
		// the content storage path.
		store("pages/tests.json", "{'class': 'ListPage', 'children': [{'class': 'QuizBadgeShowcase', 'title': {'content': '_BADGES_TITLE'}}]}");
		View home = home();
		// Index 1: the app's second started service is expected to be the cross-border one.
		assertEquals(CrossBorderService.class.getName(), shadowOf(app).getAllStartedServices().get(1).getComponent().getClassName());
		assertTrue(texts(home).contains("France"));
		// The visited country's spotlight replaces the default one, which appears only when
		// cross-border is off, as the next test shows.
		assertFalse(texts(home).contains("First aid for every emergency"));
		tap(home, "France");
		assertEquals(CrossBorderActivity.class.getName(), started().getComponent().getClassName());
		// started() consumes each recorded start, so null proves the tap started exactly one
		// activity.
		assertNull(started());
	}

	@Test
	public void withCrossBorderOffTheHomeListKeepsItsSpotlightAndNothingIsNotified() throws Exception
	{
		// Turned off before boot so that the app reads it while building the home list.
		preferences.edit().putBoolean("cross_border_enabled", false).apply();
		assertTrue(texts(home()).contains("First aid for every emergency"));
		// Calls the handler directly, with no telephony event, to show that the preference alone
		// suppresses the notification.
		Robolectric.setupService(CrossBorderService.class).onCountryChanged("fr");
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}

	@Test
	public void countryInfoShowsContactsPhrasesAndLinks() throws Exception
	{
		// Only French is made speakable, and the next test relies on its country's language being
		// unavailable.
		ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
		// An uppercase code here: other tests pass lowercase codes, and both are expected to open
		// a country.
		CrossBorderActivity activity = (CrossBorderActivity) open(new Intent(app, CrossBorderActivity.class).putExtra("country_code", "FR"));
		View info = activity.findViewById(android.R.id.content);
		assertEquals("France", activity.getTitle());
		assertTrue(texts(info).containsAll(Arrays.asList("Emergency information for France", "Ambulance", "+3315", "Emergency", "112", "Help!", "Red Cross")));
		// The translated phrase stays hidden until its English phrase is tapped.
		assertFalse(texts(info).contains("\"Au secours\""));

		tap(info, "Call");
		// Call dials the raw number, while Add below passes a spaced form in the phone extra.
		assertEquals("tel:+3315", started().getDataString());
		tap(info, "Add");
		assertEquals("+33 1 5", started().getStringExtra("phone"));
		tap(info, "Help!");
		assertTrue(texts(info).containsAll(Arrays.asList("\"Au secours\"", "French")));

		// The engine speaks only after its init callback reports success, so the test fires that
		// callback by hand before tapping the phrase.
		TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		tap(info, "\"Au secours\"");
		// The spoken text drops the quotation marks shown on screen.
		assertEquals("Au secours", shadowOf(speech).getLastSpokenText());
	}

	@Test
	public void aPhraseInALanguageTheDeviceCannotSpeakSaysSo() throws Exception
	{
		View info = open(new Intent(app, CrossBorderActivity.class).putExtra("country_code", "de")).findViewById(android.R.id.content);
		// Contacts differ per country: this one shows no police entry.
		assertFalse(texts(info).contains("Police"));
		tap(info, "I need a doctor");
		tap(info, "\"Bir doktora ihtiyacım var\"");
		// The toast is the only feedback when the phrase's language has no voice.
		assertEquals("This language cannot be spoken on your device", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnknownCountryShowsTheEmptyState() throws Exception
	{
		View info = open(new Intent(app, CrossBorderActivity.class).putExtra("country_code", "xx")).findViewById(android.R.id.content);
		// Comparing the whole list of texts rules out any row beside the empty state.
		assertEquals(Arrays.asList("No emergency information for this country"), texts(info));
	}

	@Test
	public void emergenciesAbroadListsTheCountries() throws Exception
	{
		tap(home(), "Emergencies abroad");
		// The countries list is the first child of the activity's content view.
		ListView list = (ListView) ((android.view.ViewGroup) open(started()).findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Arrays.asList("France", "Germany", "Spain"), texts(list));
		// Position 1 is the second row, whose extra carries the lowercase code.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("de", started().getStringExtra("country_code"));
	}

	@Test
	public void enteringAForeignCountryNotifiesOnceAndOpensItsInfo()
	{
		// Records every CarrierLocationChangeEvent posted while the subscriber is registered.
		final List<String> events = new ArrayList<>();
		Object subscriber = new Object()
		{
			@Subscribe
			public void onChange(CarrierLocationChangeEvent event)
			{
				events.add(event.getCountryCode());
			}
		};
		// Registered before the service starts so its first event is caught, and unregistered
		// right after so later posts in this test go unrecorded.
		BusHelper.getInstance().register(subscriber);
		Robolectric.setupService(CrossBorderService.class);
		// The change carries no data of its own: the expected fr comes from the network country
		// set in @Before.
		telephony.getListener().onServiceStateChanged(new ServiceState());
		BusHelper.getInstance().unregister(subscriber);

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(CrossBorderActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("fr", intent.getStringExtra("country_code"));
		assertEquals(Arrays.asList("fr"), events);
		assertEquals("fr", preferences.getString("last_country", null));

		// With notifications cleared, a second change to the same country must post nothing, since
		// fr is already stored as the last country.
		notifications.cancelAll();
		telephony.getListener().onServiceStateChanged(new ServiceState());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void withoutASimALocationIsResolvedToItsCountry() throws Exception
	{
		// With no SIM and empty ISO codes, location is left as the only source of the country.
		telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		telephony.setSimCountryIso("");
		telephony.setNetworkCountryIso("");
		// es is the home country, so a location resolving to it must not notify.
		preferences.edit().putString("home_country", "es").apply();
		// A service created and destroyed first; the final assertion checks that it was not
		// stopped by itself.
		CrossBorderService gone = Robolectric.buildService(CrossBorderService.class).create().destroy().get();
		CrossBorderService service = Robolectric.setupService(CrossBorderService.class);
		service.onLocationChanged(location(LocationManager.GPS_PROVIDER, 40.4, -3.7));
		// Location lookups finish in the background, hence waitFor rather than a direct assertion.
		waitFor(() -> "ES".equals(preferences.getString("last_country", null)));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		// The test expects this point to resolve to a country other than home, so a notification
		// follows with the lowercase code.
		service.onLocationChanged(location(LocationManager.GPS_PROVIDER, 48.8, 2.3));
		waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
		assertEquals("fr", shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent().getStringExtra("country_code"));
		assertFalse(shadowOf(gone).isStoppedBySelf());
	}

	@Test
	public void locationsResolveInsideOuterRingsOutsideHolesAndInAnyPartOfAMultiPolygon()
	{
		// The expected results cover a point inside an outer ring, one falling in no polygon, two
		// resolving to the same country from separate parts of its shape, and 0,0 in no country.
		assertEquals("FR", CrossBorderHelper.getCountryCodeForLocation(app, 48.8, 2.3));
		assertNull(CrossBorderHelper.getCountryCodeForLocation(app, 46.5, 6.5));
		assertEquals("DE", CrossBorderHelper.getCountryCodeForLocation(app, 54.2, 7.9));
		assertEquals("DE", CrossBorderHelper.getCountryCodeForLocation(app, 52.5, 13.4));
		assertNull(CrossBorderHelper.getCountryCodeForLocation(app, 0, 0));
	}

	@Test
	public void theHomeCountryComesFromTheSimElseFromTheLocation() throws Exception
	{
		MainApplication main = (MainApplication) app;
		// With the ready gb SIM from @Before, the home country is taken from the SIM.
		main.detectHomeCountry();
		assertEquals("gb", preferences.getString("home_country", null));

		// Without a SIM, detection falls back to location, which needs the fine-location
		// permission and a fix simulated on the location manager.
		telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		main.detectHomeCountry();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location(LocationManager.GPS_PROVIDER, 48.8, 2.3));
		// Stored in uppercase, as location lookups give it.
		waitFor(() -> "FR".equals(preferences.getString("home_country", null)));
	}
}
