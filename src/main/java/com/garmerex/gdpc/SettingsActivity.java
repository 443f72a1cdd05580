/*
 * Titled settings screen with an up arrow that finishes it. On first creation it hosts a
 * SettingsFragment that gets this activity's intent extras as its arguments, so flags such as
 * "switching_language" reach it.
 */
package com.garmerex.gdpc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.garmerex.gdpc.fragment.SettingsFragment;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;

public class SettingsActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(LocalisationHelper.localise("_SETTINGS_TITLE"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Skipped on recreation, when the restored fragment is already there.
		if (savedInstanceState == null)
		{
			Fragment fragment = new SettingsFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		}
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		finish();
		return true;
	}
}
