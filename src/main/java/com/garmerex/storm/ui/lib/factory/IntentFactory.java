/*
 * Asks the intent providers in list order for an activity intent or a fragment intent for a page,
 * and uses the first one that is not null. The page URI is first looked up as a page descriptor in
 * the app. The descriptor's src is then put into the result under EXTRA_PAGE_URI, which
 * StormActivity and StormFragment read back.
 */
package com.garmerex.storm.ui.lib.factory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

import java.util.List;

/**
 * Asks the intent providers in order for the screen of a page, and puts the page URI into what it hands out
 */
public class IntentFactory
{
	public static final String EXTRA_PAGE_URI = "storm.page_uri";

	/**
	 * Order matters, since the first provider to answer wins; QuizSettings inserts its provider at
	 * the front.
	 */
	private final List<IntentProvider> providers;

	public IntentFactory(List<IntentProvider> providers)
	{
		this.providers = providers;
	}

	public Intent getIntentForPageUri(Context context, Uri uri)
	{
		PageDescriptor pageDescriptor = getPageDescriptor(uri);
		for (IntentProvider provider : providers)
		{
			Intent intent = provider.provideIntentForPageDescriptor(context, pageDescriptor);
			if (intent != null)
			{
				// The extra carries the descriptor's src, which may differ from the uri passed in
				// when the app has a matching descriptor.
				return intent.putExtra(EXTRA_PAGE_URI, pageDescriptor.getSrc());
			}
		}

		// No provider matched; ViewHelper.openLink then does nothing.
		return null;
	}

	public FragmentIntent getFragmentIntentForPageUri(Uri uri)
	{
		PageDescriptor pageDescriptor = getPageDescriptor(uri);
		for (IntentProvider provider : providers)
		{
			FragmentIntent fragmentIntent = provider.provideFragmentIntentForPageDescriptor(pageDescriptor);
			if (fragmentIntent != null)
			{
				// The provider's FragmentIntent is changed in place before it is returned.
				fragmentIntent.getArguments().putString(EXTRA_PAGE_URI, pageDescriptor.getSrc());
				return fragmentIntent;
			}
		}

		return null;
	}

	private PageDescriptor getPageDescriptor(Uri uri)
	{
		PageDescriptor pageDescriptor = UiSettings.getInstance().getApp().findPageDescriptor(uri);
		// An unknown URI still gets a descriptor built from its own string, so providers are asked
		// either way.
		return pageDescriptor != null ? pageDescriptor : new PageDescriptor(uri.toString());
	}
}
