/*
 * Hosts the fragment of a page. It asks the intent factory for the FragmentIntent of the page URI
 * in its intent, merges the activity extras into the fragment arguments, sets any title and places
 * the fragment over the whole content area. If no provider handles the page, the activity closes.
 */
package com.garmerex.storm.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.factory.IntentFactory;

/**
 * Hosts the fragment of a page, with the intent's extras added to its arguments
 */
public class StormActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// After recreation the fragment manager restores the existing fragment, so the fragment is
		// built only on first creation.
		if (savedInstanceState == null)
		{
			FragmentIntent fragmentIntent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageUri(getPageUri());
			if (fragmentIntent == null)
			{
				// No provider handles this page, so there is nothing to show.
				finish();
				return;
			}

			// The activity extras are applied last, so any key they share with the provider's
			// arguments, including the page URI, takes the value from the extras.
			fragmentIntent.getArguments().putAll(getIntent().getExtras());
			if (fragmentIntent.getTitle() != null)
			{
				setTitle(fragmentIntent.getTitle());
			}

			Fragment fragment = Fragment.instantiate(this, fragmentIntent.getFragment().getName(), fragmentIntent.getArguments());
			// android.R.id.content fills the whole window, so no layout file is needed.
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		}
	}

	protected Uri getPageUri()
	{
		// Reads the extra that IntentFactory puts on page intents.
		return Uri.parse(getIntent().getStringExtra(IntentFactory.EXTRA_PAGE_URI));
	}
}
