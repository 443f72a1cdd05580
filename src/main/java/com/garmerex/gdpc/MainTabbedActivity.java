package com.garmerex.gdpc;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.garmerex.gdpc.fragment.LandingTabbedFragment;
import com.garmerex.lib.service.CrossBorderService;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;

/**
 * The home screen: the root page's tabs, and a menu to the settings. It makes sure the home country is known and
 * starts the border watch.
 */
public class MainTabbedActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null)
		{
			Fragment fragment = new LandingTabbedFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		}

		if (!PreferenceManager.getDefaultSharedPreferences(this).contains("home_country"))
		{
			((MainApplication) getApplication()).detectHomeCountry();
		}

		startService(new Intent(this, CrossBorderService.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(LocalisationHelper.localise("_SETTINGS_TITLE"));
		return true;
	}

	/**
	 * The settings, with the developer settings
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		startActivity(new Intent(this, SettingsActivity.class));
		return true;
	}
}
