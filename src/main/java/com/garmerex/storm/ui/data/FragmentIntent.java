/*
 * The fragment class to show, an optional title and its arguments. The arguments are never null,
 * because a missing bundle becomes an empty one, so callers such as IntentFactory and
 * StormActivity can add to them directly.
 */
package com.garmerex.storm.ui.data;

import android.os.Bundle;

public class FragmentIntent
{
	private final Class<?> fragment;
	private final String title;
	private final Bundle arguments;

	public FragmentIntent(Class<?> fragment)
	{
		this(fragment, null, null);
	}

	public FragmentIntent(Class<?> fragment, Bundle arguments)
	{
		this(fragment, null, arguments);
	}

	public FragmentIntent(Class<?> fragment, String title, Bundle arguments)
	{
		this.fragment = fragment;
		this.title = title;
		this.arguments = arguments == null ? new Bundle() : arguments;
	}

	public Class<?> getFragment()
	{
		return fragment;
	}

	public String getTitle()
	{
		return title;
	}

	public Bundle getArguments()
	{
		return arguments;
	}
}
