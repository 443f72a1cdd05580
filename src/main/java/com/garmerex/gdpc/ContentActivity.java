/*
 * Adds an up arrow to a StormActivity page's action bar; pressing it finishes the activity instead
 * of navigating to a parent.
 */
package com.garmerex.gdpc;

import android.os.Bundle;

import com.garmerex.storm.ui.activity.StormActivity;

public class ContentActivity extends StormActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		finish();
		return true;
	}
}
