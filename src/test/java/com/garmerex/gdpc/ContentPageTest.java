/*
 * Robolectric test of a content page reached from the home screen. It checks that the page opens
 * in ContentActivity under its own title, shows a text from each kind of list item, and sends its
 * internal, video and app links where expected. Taps go through AppTest's tap helper, and each
 * started() call consumes one recorded activity start.
 */
package com.garmerex.gdpc;

import android.app.Activity;
import android.content.Intent;

import com.garmerex.AppTest;
import com.garmerex.storm.ui.lib.factory.IntentFactory;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentPageTest extends AppTest
{
	/**
	 * A tall screen lets the page lay out every row, so texts() reaches items far down the list.
	 */
	@Test
	@Config(qualifiers = "w480dp-h2000dp")
	public void aLinkedPageShowsEveryKindOfItemAndItsLinksOpen() throws Exception
	{
		tap(home(), "Everything in one page");
		Intent intent = started();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		Activity page = open(intent);
		assertEquals("Everything in one page", ((ContentActivity) page).getSupportActionBar().getTitle());
		// The "0 of 1 tests passed" text comes from QuizProgressItemViewHolder's count: no badge
		// has been won, and one quiz is linked.
		assertTrue(texts(page.findViewById(android.R.id.content)).containsAll(Arrays.asList("Be ready", "Stay calm and check for danger.", "Basics",
				"Back to learning", "Keep a first aid kit", "CPR video", "Bleeding videos", "Hazards app", "Quiz grid", "Quiz collection",
				"Badges", "First aider", "0 of 1 tests passed", "Emergency numbers")));

		// A page link starts the app's own page activity with the cache URI of the linked page as
		// an extra.
		tap(page.findViewById(android.R.id.content), "Back to learning");
		assertEquals("cache://pages/learn.json", started().getStringExtra(IntentFactory.EXTRA_PAGE_URI));
		tap(page.findViewById(android.R.id.content), "Bleeding videos");
		intent = started();
		// A video link opens as a plain ACTION_VIEW of the video's web address.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.example.org/videos/bleeding.mp4", intent.getDataString());
		tap(page.findViewById(android.R.id.content), "Hazards app");
		assertEquals("market://details?id=org.example.hazards", started().getDataString());
		// With checkActivities on, a start that no activity resolves throws. No store app exists
		// here, so this last tap passes only if the app handles that failure.
		shadowOf(app).checkActivities(true);
		tap(page.findViewById(android.R.id.content), "Hazards app");
	}
}
