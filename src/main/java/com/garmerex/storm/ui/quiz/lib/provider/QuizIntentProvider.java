package com.garmerex.storm.ui.quiz.lib.provider;

import android.content.Context;
import android.content.Intent;

import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.quiz.activity.StormQuizActivity;
import com.garmerex.storm.ui.quiz.fragment.StormQuizWinFragment;

/**
 * The quiz library's screens: a quiz page opens in StormQuizActivity, the win page is StormQuizWinFragment
 */
public class QuizIntentProvider extends IntentProvider
{
	@Override
	public FragmentIntent provideFragmentIntentForPageDescriptor(PageDescriptor pageDescriptor)
	{
		// Matched on src rather than type, and case-sensitively.
		return "storm://pages/quiz_win".equals(pageDescriptor.getSrc()) ? new FragmentIntent(StormQuizWinFragment.class) : null;
	}

	@Override
	public Intent provideIntentForPageDescriptor(Context context, PageDescriptor pageDescriptor)
	{
		return "QuizPage".equalsIgnoreCase(pageDescriptor.getType()) ? new Intent(context, StormQuizActivity.class) : null;
	}
}
