/*
 * Shows the badge of a won quiz. The quiz page is built lazily from the page URI argument, its
 * badge id is looked up in BadgeManager, and a matching badge is recorded as achieved and
 * displayed. Share copies the badge's first icon to a cache file and offers it, with the share
 * message, through a chooser. Home opens the app's vector page on top of the back stack and closes
 * this activity. When no badge matches, the share button gets no listener.
 */
package com.garmerex.storm.ui.quiz.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.R;
import com.garmerex.storm.ui.lib.factory.IntentFactory;
import com.garmerex.storm.ui.lib.helper.ViewHelper;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.garmerex.storm.util.lib.debug.Debug;
import com.garmerex.storm.util.lib.resolver.FileFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * A passed quiz: shows its badge and marks it won; share sends the badge, home opens the root page
 */
public class StormQuizWinFragment extends Fragment
{
	protected Button home;
	protected Button share;
	private QuizPage page;

	public QuizPage getPage()
	{
		// Built on first use and then cached; it needs the page URI argument and must build a
		// QuizPage.
		if (page == null)
		{
			page = (QuizPage) UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(getArguments().getString(IntentFactory.EXTRA_PAGE_URI)));
		}

		return page;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.quiz_win, container, false);
		LocalisationHelper.localise(view);
		home = (Button) view.findViewById(R.id.home);
		share = (Button) view.findViewById(R.id.share);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so home, share and getView are already set here.
		final BadgeProperty badge = BadgeManager.getInstance().getBadgeById(getPage().getBadgeId());
		if (badge != null)
		{
			// Runs every time this fragment is created; repeats are harmless because the ids are
			// kept as a set.
			BadgeManager.getInstance().achieveBadge(getActivity(), badge.getId());
			ViewHelper.displayImage((ImageView) getView().findViewById(R.id.image), badge.getIcon());
			ViewHelper.setText((TextView) getView().findViewById(R.id.title), badge.getTitle());
			ViewHelper.setText((TextView) getView().findViewById(R.id.description), badge.getDescription());

			share.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Read permission is granted so the receiving app can open the badge file URI.
					Intent intent = new Intent(Intent.ACTION_SEND)
							.setType("image/png")
							.putExtra(Intent.EXTRA_STREAM, saveBadgeToTemp(badge))
							.putExtra(Intent.EXTRA_TEXT, UiSettings.getInstance().getTextProcessor().process(badge.getShareMessage()))
							.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(intent, null));
				}
			});
		}

		home.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(getActivity(), Uri.parse(UiSettings.getInstance().getApp().getVector()));
				// CLEAR_TOP with SINGLE_TOP returns to an existing root screen instead of stacking
				// a new one on top.
				startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
				getActivity().finish();
			}
		});
	}

	protected Uri saveBadgeToTemp(BadgeProperty badgeProperty)
	{
		// Each share overwrites the same badge.png in the cache directory.
		File file = new File(getActivity().getCacheDir(), "badge.png");

		try
		{
			// Uses the first icon only. If loading or copying fails, the error is logged and the
			// file URI is returned anyway.
			InputStream stream = UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(badgeProperty.getIcon().get(0).getSrc()));
			FileOutputStream out = new FileOutputStream(file);
			FileFactory.copy(stream, out);
			stream.close();
			out.close();
		}
		catch (Exception e)
		{
			Debug.out(e);
		}

		return Uri.fromFile(file);
	}
}
