/*
 * Handles only pages whose type is ListPage, ignoring case. Such a page opens in StormActivity,
 * hosting a StormFragment named by the page's name. Both methods return null for every other page,
 * so another provider can take it.
 */
package com.garmerex.storm.ui.lib.provider;

import android.content.Context;
import android.content.Intent;

import com.garmerex.storm.ui.activity.StormActivity;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.fragment.StormFragment;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

public class DefaultIntentProvider extends IntentProvider
{
	@Override
	public FragmentIntent provideFragmentIntentForPageDescriptor(PageDescriptor pageDescriptor)
	{
		return "ListPage".equalsIgnoreCase(pageDescriptor.getType()) ? new FragmentIntent(StormFragment.class, pageDescriptor.getName(), null) : null;
	}

	@Override
	public Intent provideIntentForPageDescriptor(Context context, PageDescriptor pageDescriptor)
	{
		// Reuses the fragment check, so both methods accept exactly the same pages.
		return provideFragmentIntentForPageDescriptor(pageDescriptor) == null ? null : new Intent(context, StormActivity.class);
	}
}
