/*
 * Entry screen that records campaign data from the launch URI, makes the developer log in first
 * when developer mode is on and its token is not valid, then runs content update and migration
 * checks and opens the app's start page before finishing itself. The start page comes from the app
 * vector URI: a tabbed page collection opens in MainTabbedActivity carrying that page's extras,
 * and any other page type opens in whatever activity the intent factory returns.
 */
package com.garmerex.gdpc.fa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.garmerex.gdpc.MainTabbedActivity;
import com.garmerex.lib.helper.AnalyticsHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.content.developer.lib.helper.ContentHelper;
import com.garmerex.storm.content.developer.lib.helper.DeveloperHelper;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

public class BootActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if(getIntent() != null && getIntent().getData() != null)
		{
			AnalyticsHelper.getTracker().setCampaignParamsOnNextHit(getIntent().getData());
		}

		// Check for developer mode
		if(DeveloperHelper.isInDeveloperMode(this) && !DeveloperHelper.isDeveloperTokenValid(this))
		{
			// Login to developer login page
			DeveloperHelper.login(this, new DeveloperHelper.Callback()
			{
				@Override
				public void callback(Context context)
				{
					// The login can complete after the user has left; the isFinishing check stops
					// the content checks and the next activity from starting off a closing screen.
					if(context != null && !((Activity) context).isFinishing())
					{
						performContentChecks();
					}
				}
			});
		}
		else
		{
			performContentChecks();
		}
	}

	public void performContentChecks()
	{
		ContentHelper.checkUpdates(this);
		ContentHelper.checkMigration(this);
		startNext();
	}

	public void startNext()
	{
		Intent intent = new Intent(this, MainTabbedActivity.class);

		PageDescriptor page = UiSettings.getInstance().getApp().findPageDescriptor(Uri.parse(UiSettings.getInstance().getApp().getVector()));

		if (page != null && "TabbedPageCollection".equals(page.getType()))
		{
			Intent storm = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(this, Uri.parse(UiSettings.getInstance().getApp().getVector()));

			if (storm != null && storm.getExtras() != null) {
				intent.putExtras(storm.getExtras());
			}
		}
		else {
			intent = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(this, Uri.parse(UiSettings.getInstance().getApp().getVector()));
		}

		if(intent != null)
		{
			startActivity(intent);
		}

		// Called even when no intent was resolved, so the boot screen closes in every case.
		finish();
	}
}
