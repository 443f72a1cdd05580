package com.garmerex.gdpc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garmerex.AppTest;
import com.garmerex.gdpc.fragment.CustomStormFragment;
import com.garmerex.gdpc.fragment.CustomStormQuizWinFragment;
import com.garmerex.gdpc.fragment.SettingsFragment;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.factory.IntentFactory;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ContentPageTest extends AppTest
{
	@Test
	@Config(qualifiers = "w480dp-h2000dp")
	public void aLinkedPageShowsEveryKindOfItemAndItsLinksOpen() throws Exception
	{
		tap(home(), "Everything in one page");
		Intent intent = started();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		Activity page = open(intent);
		assertEquals("Everything in one page", ((ContentActivity) page).getSupportActionBar().getTitle());
		assertTrue(texts(page.findViewById(android.R.id.content)).containsAll(Arrays.asList("Be ready", "Stay calm and check for danger.", "Basics",
				"Back to learning", "Keep a first aid kit", "CPR video", "Bleeding videos", "Hazards app", "Quiz grid", "Quiz collection",
				"Badges", "First aider", "0 of 1 tests passed", "Emergency numbers")));

		tap(page.findViewById(android.R.id.content), "Back to learning");
		assertEquals("cache://pages/learn.json", started().getStringExtra(IntentFactory.EXTRA_PAGE_URI));
		tap(page.findViewById(android.R.id.content), "Bleeding videos");
		intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.example.org/videos/bleeding.mp4", intent.getDataString());
		tap(page.findViewById(android.R.id.content), "Hazards app");
		assertEquals("market://details?id=org.example.hazards", started().getDataString());
	}

	@Test
	public void pagesOpenThroughTheProvidersInOrder()
	{
		IntentFactory factory = UiSettings.getInstance().getIntentFactory();
		String[][] routes = {
				{"cache://pages/home.json", MainTabbedActivity.class.getName()},
				{"cache://pages/learn.json", ContentActivity.class.getName()},
				{"cache://pages/quiz.json", QuizContentActivity.class.getName()},
				{"app://native/pages/emergencies_abroad", EmergencyCountryListActivity.class.getName()},
				{"app://native/pages/language_switch", SettingsActivity.class.getName()}};
		for (String[] route : routes)
		{
			Intent intent = factory.getIntentForPageUri(app, Uri.parse(route[0]));
			assertEquals(route[1], intent.getComponent().getClassName());
			assertEquals(route[0], intent.getStringExtra(IntentFactory.EXTRA_PAGE_URI));
		}

		assertTrue(factory.getIntentForPageUri(app, Uri.parse("app://native/pages/language_switch")).getBooleanExtra("switching_language", false));
		assertNull(factory.getIntentForPageUri(app, Uri.parse("cache://pages/missing.json")));
		assertEquals(CustomStormFragment.class, factory.getFragmentIntentForPageUri(Uri.parse("cache://pages/learn.json")).getFragment());
		assertEquals(CustomStormQuizWinFragment.class, factory.getFragmentIntentForPageUri(Uri.parse("storm://pages/quiz_win")).getFragment());
		assertEquals(SettingsFragment.class, factory.getFragmentIntentForPageUri(Uri.parse("app://native/pages/language_switch")).getFragment());
	}
}
