/*
 * Checks what starting from the bundled content sets up: the home page, language strings, badges,
 * preference defaults and the HTTP user agent. Then it follows BootActivity's hand-off to the
 * tabbed home screen, the list whose toolbar scrolls away, native icon lookup, language choice
 * from the device locale, and the settings screen that switches language and restarts the app.
 */
package com.garmerex.gdpc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.ListPreference;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garmerex.AppTest;
import com.garmerex.gdpc.fa.BootActivity;
import com.garmerex.gdpc.fa.R;
import com.garmerex.gdpc.fragment.CustomStormFragment;
import com.garmerex.gdpc.fragment.LandingTabbedFragment;
import com.garmerex.gdpc.fragment.SettingsFragment;
import com.garmerex.lib.resolver.NativeResolver;
import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.factory.IntentFactory;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;

import net.callumtaylor.asynchttp.AsyncHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest
{
	@Test
	public void appStartLoadsContentLanguageBadgesAndDefaults()
	{
		assertEquals("cache://pages/home.json", UiSettings.getInstance().getApp().getVector());
		assertEquals("Learn", LanguageSettings.getInstance().getValue("_LEARN_TITLE"));
		// The bundled content defines exactly two badges.
		assertEquals(2, BadgeManager.getInstance().getBadges().size());
		assertTrue(preferences.getBoolean("cross_border_enabled", false));
		assertNotNull(MainApplication.getImageOptions());
		// Format: app id, then version 2.1.2, build 3530 and the Android version.
		assertTrue(AsyncHttpClient.userAgent.startsWith("GDPCYOUR_APP_ID/2.1.2 (Linux; Build 3530; Android "));
	}

	@Test
	public void launchOpensTheTabbedHomeWithTheCampaignAndFinishes()
	{
		// A deep link with a campaign parameter still goes to the home screen.
		Activity boot = Robolectric.buildActivity(BootActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("app://open?utm_source=mail"))).setup().get();
		Intent home = shadowOf(boot).getNextStartedActivity();
		assertEquals(MainTabbedActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("cache://pages/home.json", home.getStringExtra(IntentFactory.EXTRA_PAGE_URI));
		// BootActivity finishes after starting home.
		assertTrue(boot.isFinishing());
	}

	@Test
	public void homeShowsTabsAndTheVisibleListWhoseToolbarHidesOnScroll() throws Exception
	{
		// Replaces the bundled home page with three tabs whose titles are language keys, resolved
		// to "Learn", "Tests" and so on.
		store("pages/home.json", "{'class': 'TabbedPageCollection', 'pages': [{'src': 'cache://pages/learn.json', 'title': {'content': '_LEARN_TITLE'}}, "
				+ "{'src': 'cache://pages/tests.json', 'title': {'content': '_TESTS_TITLE'}}, {'src': 'cache://pages/items.json', 'title': {'content': '_ITEMS_TITLE'}}]}");
		AppCompatActivity home = (AppCompatActivity) boot();
		assertEquals("Learn", home.getSupportActionBar().getTitle());
		TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
		assertEquals("Tests", tabs.getTabAt(1).getText());
		assertTrue(texts(home.findViewById(R.id.pager)).containsAll(java.util.Arrays.asList("First aid for every emergency", "Emergencies abroad")));
		// The analytics tracker logs each hit under "GAv4" with its screen, so a count of one
		// shows the first tab reported once, not once per created fragment.
		assertEquals(1, ShadowLog.getLogsForTag("GAv4").stream().filter(log -> log.msg.contains("screen=Learn")).count());

		// Activity → LandingTabbedFragment → first child list fragment, whose view is the
		// RecyclerView.
		LandingTabbedFragment landing = (LandingTabbedFragment) ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(0);
		CustomStormFragment list = (CustomStormFragment) landing.getChildFragmentManager().getFragments().get(0);
		RecyclerView recycler = (RecyclerView) list.getView();
		// Without measure and layout the list has no height and scrollBy does nothing; a 30 px
		// scroll moves the toolbar container up by 30, giving -30.
		recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 480, 200);
		recycler.scrollBy(0, 30);
		assertEquals(-30f, landing.getToolbarContainer().getTranslationY(), 0);

		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// Jumping to the third tab and back without animation must restore the title "Learn".
		pager.setCurrentItem(2, false);
		pager.setCurrentItem(0, false);
		assertEquals("Learn", home.getSupportActionBar().getTitle());
	}

	@Test
	public void nativeIconsResolveAndShow() throws Exception
	{
		NativeResolver resolver = new NativeResolver(app);
		// A known native name maps to a drawable URI with the resource id; an unknown one gives no
		// file and keeps its URI unchanged.
		assertEquals("drawable://" + R.drawable.ic_tests, resolver.resolveUri(Uri.parse("app://native/test")).toString());
		assertNotNull(resolver.resolveFile(Uri.parse("app://native/prepare")));
		assertNull(resolver.resolveFile(Uri.parse("app://native/unknown")));
		assertEquals("app://native/unknown", resolver.resolveUri(Uri.parse("app://native/unknown")).toString());

		final ImageView image = (ImageView) boot().findViewById(R.id.image);
		// The icon may not be set yet when boot() returns, so the test waits for it.
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void languageFollowsTheDevice()
	{
		MainApplication main = (MainApplication) app;
		RuntimeEnvironment.setQualifiers("de");
		// For a German device the automatic language is the first entry of getLanguageList().
		assertEquals("cache://languages/" + main.getLanguageList()[0], main.findAutomaticLanguage().toString());
	}

	@Test
	@Config(qualifiers = "fr")
	public void aFrenchDeviceWithoutStoredLocaleReadsFrench()
	{
		assertEquals("Apprendre", LanguageSettings.getInstance().getValue("_LEARN_TITLE"));
	}

	@Test
	public void theLanguageSwitchShowsTheAppInTheChosenLanguage() throws Exception
	{
		// Menu item 0 opens settings, which include the developer_mode preference.
		shadowOf(boot()).clickMenuItem(0);
		SettingsFragment settings = (SettingsFragment) ((FragmentActivity) open(started())).getSupportFragmentManager().getFragments().get(0);
		assertNotNull(settings.findPreference("developer_mode"));

		tap(home(), "Language");
		settings = (SettingsFragment) ((FragmentActivity) open(started())).getSupportFragmentManager().getFragments().get(0);
		// The language settings screen leaves out cross_border_enabled.
		assertNull(settings.findPreference("cross_border_enabled"));
		ListPreference locale = (ListPreference) settings.findPreference("locale");
		assertEquals("[français, English]", java.util.Arrays.toString(locale.getEntries()));
		// Choosing French restarts the app through BootActivity, whose home title is then
		// "Apprendre".
		locale.callChangeListener("fra_fr");
		assertEquals(BootActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("Apprendre", ((AppCompatActivity) boot()).getSupportActionBar().getTitle());
		// Running onCreate again keeps French, which shows the choice was stored.
		app.onCreate();
		assertEquals("Apprendre", LanguageSettings.getInstance().getValue("_LEARN_TITLE"));
	}
}
