package com.garmerex.storm.ui.lib.provider;

import android.content.Context;
import android.content.Intent;

import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

/**
 * Chooses the screen for a page. Null leaves the choice to the next provider.
 */
public abstract class IntentProvider
{
	public abstract FragmentIntent provideFragmentIntentForPageDescriptor(PageDescriptor pageDescriptor);

	public abstract Intent provideIntentForPageDescriptor(Context context, PageDescriptor pageDescriptor);
}
