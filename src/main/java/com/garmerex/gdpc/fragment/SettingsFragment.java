/*
 * Loads the preference screen, then either drops "cross_border_enabled" when the arguments set
 * "switching_language" or adds the developer preferences. It fills the "locale" list from the
 * app's language files, and choosing a language saves it, reloads LanguageSettings and restarts at
 * BootActivity in a fresh task.
 */
package com.garmerex.gdpc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.garmerex.gdpc.MainApplication;
import com.garmerex.gdpc.fa.BootActivity;
import com.garmerex.gdpc.fa.R;
import com.garmerex.storm.LanguageSettings;

import java.util.Locale;

/**
 * The settings, or with "switching_language" the language alone; a new language restarts the app in it
 */
public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener
{
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		addPreferencesFromResource(R.xml.preferences);
		if (getArguments() != null && getArguments().getBoolean("switching_language"))
		{
			getPreferenceScreen().removePreference(findPreference("cross_border_enabled"));
		}
		else
		{
			addPreferencesFromResource(com.garmerex.storm.content.developer.R.xml.developer_preferences);
		}

		// The language files, e.g. gbr_en.json, stored as gbr_en and shown by the name of their language
		String[] languages = ((MainApplication) getActivity().getApplication()).getLanguageList();
		String[] names = new String[languages.length];
		for (int index = 0; index < languages.length; index++)
		{
			languages[index] = languages[index].replace(".json", "");
			// The text after the last underscore is the language code: gbr_en gives Locale("en"),
			// shown as English. A name with no underscore is used whole, since lastIndexOf gives
			// -1 and the substring starts at 0.
			Locale locale = new Locale(languages[index].substring(languages[index].lastIndexOf('_') + 1));
			names[index] = locale.getDisplayLanguage(locale);
		}

		ListPreference locale = (ListPreference) findPreference("locale");
		locale.setEntries(names);
		// Entries are display names and values are the file stems, matched by index.
		locale.setEntryValues(languages);
		locale.setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object value)
	{
		// commit writes synchronously, so reloadLanguage reads the new "locale" preference
		// straight after.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("locale", (String) value).commit();
		LanguageSettings.getInstance().reloadLanguage(getActivity());
		// NEW_TASK with CLEAR_TASK drops every activity in the task, so only the new BootActivity
		// remains.
		startActivity(new Intent(getActivity(), BootActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		return true;
	}
}
