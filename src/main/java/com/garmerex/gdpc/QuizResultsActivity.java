package com.garmerex.gdpc;

import android.net.Uri;

/**
 * Shows the win page when every answer of "storm_quiz.results" is right, else the lose page, with the quiz's extras
 */
public class QuizResultsActivity extends ContentActivity
{
	@Override
	protected Uri getPageUri()
	{
		for (boolean correct : getIntent().getBooleanArrayExtra("storm_quiz.results"))
		{
			if (!correct)
			{
				return Uri.parse("storm://pages/quiz_lose");
			}
		}

		return Uri.parse("storm://pages/quiz_win");
	}
}
