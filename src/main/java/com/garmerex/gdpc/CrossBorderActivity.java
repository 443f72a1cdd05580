/*
 * Shows a CrossBorderInfoFragment filling the window and supplies it a country code: the one
 * passed in the "country_code" extra, else the current one from CrossBorderHelper. Up finishes the
 * activity.
 */
package com.garmerex.gdpc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garmerex.gdpc.fragment.CrossBorderInfoFragment;
import com.garmerex.lib.helper.CrossBorderHelper;

public class CrossBorderActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Only on first creation; after recreation the fragment manager restores the fragment
		// itself.
		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CrossBorderInfoFragment()).commit();
		}
	}

	public String getCountryCode()
	{
		String countryCode = getIntent().getStringExtra("country_code");
		return countryCode != null ? countryCode : CrossBorderHelper.getCurrentCountryCode(this);
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		finish();
		return true;
	}
}
