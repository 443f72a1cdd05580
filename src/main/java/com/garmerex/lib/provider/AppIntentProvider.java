/*
 * Chooses which fragment or activity opens a page descriptor, replacing the library's default
 * choice for a few pages. provideFragmentIntentForPageDescriptor wraps default list-page intents
 * in CustomStormFragment and maps the quiz win, quiz lose and language-switch sources to their own
 * fragments. provideIntentForPageDescriptor sends the app's vector page, quiz pages, language
 * switch and emergencies abroad to dedicated activities, and swaps StormActivity for
 * ContentActivity. Anything else yields null.
 */
package com.garmerex.lib.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garmerex.gdpc.ContentActivity;
import com.garmerex.gdpc.EmergencyCountryListActivity;
import com.garmerex.gdpc.MainTabbedActivity;
import com.garmerex.gdpc.QuizContentActivity;
import com.garmerex.gdpc.SettingsActivity;
import com.garmerex.gdpc.fragment.CustomStormFragment;
import com.garmerex.gdpc.fragment.CustomStormQuizLoseFragment;
import com.garmerex.gdpc.fragment.CustomStormQuizWinFragment;
import com.garmerex.gdpc.fragment.SettingsFragment;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.activity.StormActivity;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.provider.DefaultIntentProvider;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

public class AppIntentProvider extends IntentProvider
{
    @Override
    @Nullable
    public FragmentIntent provideFragmentIntentForPageDescriptor(@NonNull PageDescriptor pageDescriptor)
    {
        // Type is checked before src, so a listpage descriptor never reaches the quiz or language
        // branches; quiz sources match case-sensitively, while the language switch source ignores
        // case.
        if ("listpage".equalsIgnoreCase(pageDescriptor.getType()))
        {
            FragmentIntent defaultIntent = new DefaultIntentProvider().provideFragmentIntentForPageDescriptor(pageDescriptor);

            if (defaultIntent != null)
            {
                // Keeps the default intent's title and arguments and changes only the fragment
                // class; a null default falls through to null.
                return new FragmentIntent(CustomStormFragment.class, defaultIntent.getTitle(), defaultIntent.getArguments());
            }
        }
        else if ("storm://pages/quiz_win".equals(pageDescriptor.getSrc()))
        {
            return new FragmentIntent(CustomStormQuizWinFragment.class);
        }
        else if ("storm://pages/quiz_lose".equals(pageDescriptor.getSrc()))
        {
            return new FragmentIntent(CustomStormQuizLoseFragment.class);
        }
        else if ("app://native/pages/language_switch".equalsIgnoreCase(pageDescriptor.getSrc()))
        {
            Bundle bundle = new Bundle();
            bundle.putBoolean("switching_language", true);
            // The switching_language flag matches the extra set for SettingsActivity in the
            // activity path.
            return new FragmentIntent(SettingsFragment.class, bundle);
        }
        return null;
    }

    @Override
    @Nullable
    public Intent provideIntentForPageDescriptor(@NonNull Context context, @NonNull PageDescriptor pageDescriptor)
    {
		Intent intent;
		// getSrc() is dereferenced here, so the descriptor must carry a source; branch order sets
		// precedence, with the vector match winning over type and name.
		if (pageDescriptor.getSrc().equals(UiSettings.getInstance().getApp().getVector()))
		{
			intent = new Intent(context, MainTabbedActivity.class);
		}
		else if ("quizpage".equalsIgnoreCase(pageDescriptor.getType()))
		{
			intent = new Intent(context, QuizContentActivity.class);
		}
		else if ("language_switch".equalsIgnoreCase(pageDescriptor.getName()))
		{
			intent = new Intent(context, SettingsActivity.class);
			intent.putExtra("switching_language", true);
		}
		else if ("emergencies_abroad".equalsIgnoreCase(pageDescriptor.getName()))
		{
			intent = new Intent(context, EmergencyCountryListActivity.class);
		}
		else
		{
			Intent desiredIntent = new DefaultIntentProvider().provideIntentForPageDescriptor(context, pageDescriptor);

			// Only a default that would start StormActivity is redirected to ContentActivity; any
			// other default, or none, gives null.
			if (desiredIntent != null && desiredIntent.getComponent() != null && desiredIntent.getComponent().getClassName().equals(StormActivity.class.getName()))
			{
				intent = new Intent(context, ContentActivity.class);
			}
			else
			{
				intent = null;
			}
		}
		return intent;
    }
}
