/*
 * Rebuilds one check box per option on each populate, each checked according to the model's
 * selection. A click toggles the option in the model, then sets the box from the model. So a pick
 * refused by the limit leaves the box unchecked, even though the click itself checked it.
 */
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.quiz.model.quiz.TextQuizItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

public class TextQuizItemViewHolder<T extends TextQuizItem> extends QuizItemViewHolder<T>
{
	public TextQuizItemViewHolder(View view)
	{
		super(view);
	}

	@Override
	public void populateView(T model)
	{
		super.populateView(model);

		// Clears the views of a previous populate so options are not doubled.
		options.removeAllViews();
		for (int index = 0; index < model.getOptions().size(); index++)
		{
			options.addView(createOption(model, index));
		}
	}

	/**
	 * ImageQuizItemViewHolder overrides this to put the option's image above the box.
	 */
	protected View createOption(final T model, final int index)
	{
		final CheckBox option = new CheckBox(itemView.getContext());
		option.setText(UiSettings.getInstance().getTextProcessor().process(model.getOptions().get(index)));
		option.setChecked(model.isSelected(index));
		option.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				model.toggle(index);
				option.setChecked(model.isSelected(index));
			}
		});

		return option;
	}

	public static class Factory implements ViewHolderFactory
	{
		@Override
		public ViewHolder createViewHolder(ViewGroup parent)
		{
			return new TextQuizItemViewHolder(inflateQuestion(parent));
		}
	}
}
