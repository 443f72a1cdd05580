/*
 * Quiz screen that sets localised labels for the question counter and the navigation buttons, and
 * updates them as the pager moves between questions. The base quiz activity supplies page,
 * pageAdapter and next; when the quiz is finished, the results screen is started with the original
 * extras plus the correct-answer result.
 */
package com.garmerex.gdpc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.garmerex.gdpc.fa.R;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.garmerex.storm.ui.quiz.activity.StormQuizActivity;

public class QuizContentActivity extends StormQuizActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // MAX_NUMBER is the number of child items on the quiz page, which is taken as the question
        // count.
        Mapping maxNumberMapping = new Mapping("MAX_NUMBER", page.getChildren().size());

        ((TextView)findViewById(R.id.question_number)).setText(LocalisationHelper.localise("_QUIZ_FIRST_QUESTION_TITLE", maxNumberMapping));
        ((TextView)findViewById(R.id.next)).setText(LocalisationHelper.localise("_QUIZ_BUTTON_NEXT"));
        ((TextView)findViewById(R.id.previous)).setText(LocalisationHelper.localise("_QUIZ_BUTTON_BACK"));
    }

    @Override
    public void onPageSelected(int position)
    {
        super.onPageSelected(position);

        // Positions are zero-based, so position 2 of 5 questions shows CURRENT_NUMBER 3 and
        // MAX_NUMBER 5.
        Mapping[] mappings = {
                new Mapping("CURRENT_NUMBER", position + 1),
                new Mapping("MAX_NUMBER", page.getChildren().size())
        };

        ((TextView)findViewById(R.id.question_number)).setText(LocalisationHelper.localise("_QUIZ_CURRENT_QUESTION_TITLE", mappings));

        // If this is the last question
        if (position == (pageAdapter.getCount() - 1))
        {
            next.setText(LocalisationHelper.localise("_QUIZ_BUTTON_FINISH"));
        }
        else
        {
            next.setText(LocalisationHelper.localise("_QUIZ_BUTTON_NEXT"));
        }
    }

    @Override
    public void finishQuiz()
    {
        Intent intent = new Intent(this, QuizResultsActivity.class);
        // The extras of the intent that opened the quiz are copied so the results screen receives
        // the same quiz context, with the results added under "storm_quiz.results".
        intent.putExtras(getIntent().getExtras());
        intent.putExtra("storm_quiz.results", getCorrectAnswers());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean out;

        switch (item.getItemId())
        {
            case android.R.id.home:

                try
                {
                    // If up navigation throws, for example when no parent activity is declared,
                    // the screen is simply closed; the home item is always reported as handled.
                    NavUtils.navigateUpFromSameTask(this);
                } catch (Exception e)
                {
                    finish();
                }
                out = true;
                break;

            default:
                out = super.onOptionsItemSelected(item);
        }

        return out;
    }
}
