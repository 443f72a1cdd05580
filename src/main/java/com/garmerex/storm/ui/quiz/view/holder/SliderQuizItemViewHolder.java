/*
 * Shows the slider and its value, maps the model's range onto the seek bar, and writes each change
 * back to the model.
 */
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.garmerex.storm.ui.quiz.model.quiz.SliderQuizItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

public class SliderQuizItemViewHolder extends QuizItemViewHolder<SliderQuizItem>
{
	public SliderQuizItemViewHolder(View view)
	{
		super(view);
	}

	@Override
	public void populateView(final SliderQuizItem model)
	{
		super.populateView(model);

		slider.setVisibility(View.VISIBLE);
		value.setVisibility(View.VISIBLE);
		// The old listener is removed first, so setting max and progress on a reused view does not
		// write into the previous model.
		slider.setOnSeekBarChangeListener(null);
		// A SeekBar starts at 0, so the range is shifted: minimum 10, maximum 50 and value 30 give
		// max 40 and progress 20.
		slider.setMax(model.getMaximum() - model.getMinimum());
		slider.setProgress(model.getValue() - model.getMinimum());
		value.setText(String.valueOf(model.getValue()));
		slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Shifts back: progress 20 with minimum 10 stores 30.
				model.setValue(model.getMinimum() + progress);
				value.setText(String.valueOf(model.getValue()));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});
	}

	public static class Factory implements ViewHolderFactory
	{
		@Override
		public ViewHolder createViewHolder(ViewGroup parent)
		{
			return new SliderQuizItemViewHolder(inflateQuestion(parent));
		}
	}
}
