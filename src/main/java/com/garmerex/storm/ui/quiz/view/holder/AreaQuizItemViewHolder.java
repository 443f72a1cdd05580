/*
 * Adds a touch listener to the question image that stores each tap in the model.
 */
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.storm.ui.quiz.model.quiz.AreaQuizItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * A tap on the question's image answers it with the tapped point, relative to the image's size
 */
public class AreaQuizItemViewHolder extends QuizItemViewHolder<AreaQuizItem>
{
	public AreaQuizItemViewHolder(View view)
	{
		super(view);
	}

	@Override
	public void populateView(final AreaQuizItem model)
	{
		super.populateView(model);

		image.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				// Only the finger lift counts, so a drag selects the point where it ends.
				// Returning true consumes every event of the gesture, which is what lets the up
				// event arrive.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					// Dividing by the view size gives fractions from 0 to 1: a tap at 150, 50 on a
					// 300 by 200 image selects 0.5, 0.25.
					model.select(event.getX() / view.getWidth(), event.getY() / view.getHeight());
				}

				return true;
			}
		});
	}

	public static class Factory implements ViewHolderFactory
	{
		@Override
		public ViewHolder createViewHolder(ViewGroup parent)
		{
			return new AreaQuizItemViewHolder(inflateQuestion(parent));
		}
	}
}
