/*
 * Inflates the quiz_lose layout, localises its texts and wires the retry and home buttons to
 * open(). open asks the IntentFactory for the page's intent, adds the flags and finishes the host
 * activity, so the lose screen does not stay on the back stack.
 */
package com.garmerex.gdpc.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.gdpc.fa.R;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.lib.factory.IntentFactory;

/**
 * The screen of a failed quiz, whose page the arguments name: retry starts the quiz again, home goes to the root page
 */
public class CustomStormQuizLoseFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.quiz_lose, container, false);
		LocalisationHelper.localise(view);

		view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Retry reopens the page named by the EXTRA_PAGE_URI argument, with no extra
				// flags.
				open(Uri.parse(getArguments().getString(IntentFactory.EXTRA_PAGE_URI)), 0);
			}
		});

		view.findViewById(R.id.home).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// CLEAR_TOP with SINGLE_TOP returns to an existing instance of the getVector
				// page's activity in the task instead of stacking a new one.
				open(Uri.parse(UiSettings.getInstance().getApp().getVector()), Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
		});

		return view;
	}

	private void open(Uri page, int flags)
	{
		startActivity(UiSettings.getInstance().getIntentFactory().getIntentForPageUri(getActivity(), page).addFlags(flags));
		getActivity().finish();
	}
}
