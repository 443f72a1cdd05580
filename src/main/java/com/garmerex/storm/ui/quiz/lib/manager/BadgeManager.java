/*
 * A single shared instance holds the badge list. loadBadges replaces the list when the view
 * builder returns one for the given URI, and getBadgeById searches it. Won badge ids are kept as a
 * string set in the default shared preferences, so achievements survive restarts while the badge
 * list must be loaded again.
 */
package com.garmerex.storm.ui.quiz.lib.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's badges, and which of them were won; won badges are kept in the preferences
 */
public class BadgeManager
{
	private static final String ACHIEVED_BADGES = "achieved_badges";
	private static final BadgeManager instance = new BadgeManager();

	private ArrayList<BadgeProperty> badges = new ArrayList<>();

	public static BadgeManager getInstance()
	{
		return instance;
	}

	public void loadBadges(Uri uri)
	{
		ArrayList<BadgeProperty> loaded = UiSettings.getInstance().getViewBuilder().build(uri, new TypeToken<ArrayList<BadgeProperty>>() {}.getType());
		// A failed load, which returns null, keeps the previous list.
		if (loaded != null)
		{
			badges = loaded;
		}
	}

	public ArrayList<BadgeProperty> getBadges()
	{
		return badges;
	}

	public BadgeProperty getBadgeById(String id)
	{
		for (BadgeProperty badge : badges)
		{
			// The first badge with an equal id wins.
			if (badge.getId().equals(id))
			{
				return badge;
			}
		}

		return null;
	}

	public boolean isAchieved(Context context, String id)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getStringSet(ACHIEVED_BADGES, new HashSet<String>()).contains(id);
	}

	public void achieveBadge(Context context, String id)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The stored set is copied before adding, because the set returned by getStringSet must
		// not be modified in place. Adding an id that is already present leaves the set unchanged.
		Set<String> achieved = new HashSet<>(preferences.getStringSet(ACHIEVED_BADGES, new HashSet<String>()));
		achieved.add(id);
		preferences.edit().putStringSet(ACHIEVED_BADGES, achieved).apply();
	}
}
