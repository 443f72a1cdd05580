/*
 * Customises the quiz win screen: it relabels the home button, posts a BadgeAchievedEvent so list
 * fragments redraw, logs the win and counts wins in default shared preferences. On exactly the
 * third counted win it offers a rate-this-app dialog unless the user has declined before. Badge
 * images saved by the parent class are returned as FileProvider content URIs.
 */
package com.garmerex.gdpc.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;

import com.garmerex.gdpc.fa.R;
import com.garmerex.lib.event.BadgeAchievedEvent;
import com.garmerex.lib.helper.AnalyticsHelper;
import com.garmerex.lib.helper.BusHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.garmerex.storm.ui.quiz.fragment.StormQuizWinFragment;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;

import java.io.File;

public class CustomStormQuizWinFragment extends StormQuizWinFragment
{

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		home.setText(LocalisationHelper.localise("_TEST_HOME"));

		BusHelper.getInstance().post(new BadgeAchievedEvent());

		AnalyticsHelper.sendEvent("Quiz", String.format("Won %s badge", getPage().getName()));

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The counter keeps rising past 3, so the dialog is triggered on only one win; wins 1, 2,
		// 4 and later skip it.
		int completedCount = prefs.getInt("rate_this_app", 0);
		completedCount++;
		prefs.edit().putInt("rate_this_app", completedCount).apply();

		if (completedCount == 3)
			showRateThisApp();
	}

	@Override
	protected Uri saveBadgeToTemp(BadgeProperty badgeProperty)
	{
		Uri uri = super.saveBadgeToTemp(badgeProperty);

		// Wraps the parent's file path in a content URI under the authority package name plus
		// ".provider", e.g. package a.b gives authority a.b.provider.
		return FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", new File(uri.getPath()));
	}

	private void showRateThisApp()
	{
		Context context = getActivity();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Set only by the negative button, so declining keeps the dialog from showing again.
		boolean dontRate = prefs.getBoolean("dont_rate_this_app", false);

		if (!dontRate)
		{
			Mapping appName = new Mapping("APP_NAME", getString(R.string.app_name));

			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle(LocalisationHelper.localise("_QUIZ_WIN_DIALOG_TITLE", appName));

			dialog.setMessage(LocalisationHelper.localise("_QUIZ_WIN_DIALOG_MESSAGE", appName));

			dialog.setPositiveButton(
					LocalisationHelper.localise("_QUIZ_WIN_BUTTON_POSITIVE", appName),
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							Context applicationContext = context.getApplicationContext();

							if (applicationContext != null)
							{
								final Intent intent = new Intent(Intent.ACTION_VIEW);

								intent.setData(Uri.parse("market://details?id=" + applicationContext.getPackageName()));
								try
								{
									context.startActivity(intent);
								}
								catch (ActivityNotFoundException e)
								{
								}
							}

							dialog.dismiss();
						}
					});
			dialog.setNegativeButton(
					LocalisationHelper.localise("_QUIZ_WIN_BUTTON_NEGATIVE"),
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
							// commit writes synchronously, unlike the apply used for the win
							// counter.
							prefs.edit().putBoolean("dont_rate_this_app", true).commit();

							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}
}
