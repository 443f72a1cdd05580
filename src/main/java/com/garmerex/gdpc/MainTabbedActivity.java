package com.garmerex.gdpc;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.garmerex.gdpc.fragment.LandingTabbedFragment;
import com.garmerex.lib.service.CrossBorderService;

/**
 * The home screen: the root page's tabs. It makes sure the home country is known and starts the border watch.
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
}
