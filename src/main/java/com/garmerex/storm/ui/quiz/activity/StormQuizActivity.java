/*
 * Builds the quiz page from the URI in the starting intent, then shows one question per pager
 * page. Each question is drawn by the view holder that the settings resolve for its class. The
 * question objects are the shared state: holders record answers in them, and getCorrectAnswers
 * reads them back as one flag per question. Next on the last question calls finishQuiz, which is
 * public and here only closes the activity. Previous on the first question closes the activity
 * too.
 */
package com.garmerex.storm.ui.quiz.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.R;
import com.garmerex.storm.ui.lib.factory.IntentFactory;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;

/**
 * Pages through the questions of a quiz: Next moves on and finishes the quiz on the last question, Back goes back
 */
public class StormQuizActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener
{
	protected QuizPage page;
	protected PagerAdapter pageAdapter;
	protected ViewPager pager;
	protected Button next;
	protected Button previous;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);

		// Needs the page URI extra, and the built page must be a QuizPage or the cast throws.
		page = (QuizPage) UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(getIntent().getStringExtra(IntentFactory.EXTRA_PAGE_URI)));
		setTitle(UiSettings.getInstance().getTextProcessor().process(page.getTitle()));

		pager = (ViewPager) findViewById(R.id.pager);
		next = (Button) findViewById(R.id.next);
		previous = (Button) findViewById(R.id.previous);

		pageAdapter = new PagerAdapter()
		{
			@Override
			public int getCount()
			{
				return page.getChildren().size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position)
			{
				QuizItem question = page.getChildren().get(position);
				// A new holder is made for every page the pager instantiates. Because the answer
				// lives in the question, it survives its view being destroyed and rebuilt.
				ViewHolder holder = UiSettings.getInstance().getViewResolver(question.getClass()).getViewHolderFactory().createViewHolder(container);
				holder.populateView(question);
				container.addView(holder.itemView);
				// The view itself is the page key: isViewFromObject compares it by identity, and
				// destroyItem removes it.
				return holder.itemView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				return view == object;
			}
		};

		pager.setAdapter(pageAdapter);
		pager.addOnPageChangeListener(this);

		next.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// With 3 questions, Next on index 2 finishes the quiz; on index 0 or 1 it moves
				// forward one.
				if (pager.getCurrentItem() == pageAdapter.getCount() - 1)
				{
					finishQuiz();
				}
				else
				{
					pager.setCurrentItem(pager.getCurrentItem() + 1);
				}
			}
		});

		previous.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (pager.getCurrentItem() == 0)
				{
					finish();
				}
				else
				{
					pager.setCurrentItem(pager.getCurrentItem() - 1);
				}
			}
		});
	}

	@Override
	public void onPageSelected(int position)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	public void finishQuiz()
	{
		finish();
	}

	public boolean[] getCorrectAnswers()
	{
		// Each isCorrect is read at call time, so the flags reflect the answers given so far. An
		// untouched question is only right if its default already matches, for example a slider
		// whose initial position equals its answer.
		boolean[] answers = new boolean[page.getChildren().size()];
		for (int index = 0; index < answers.length; index++)
		{
			answers[index] = page.getChildren().get(index).isCorrect();
		}

		return answers;
	}
}
