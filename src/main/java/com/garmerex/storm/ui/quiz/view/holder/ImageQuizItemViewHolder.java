/*
 * Wraps the check box from TextQuizItemViewHolder in a vertical layout, below the option's image.
 * A click on the image is forwarded through performClick, so toggling and checking stay in the
 * parent class's single listener.
 */
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garmerex.storm.ui.lib.helper.ViewHelper;
import com.garmerex.storm.ui.quiz.model.quiz.ImageQuizItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows each option's image above its check box; a tap on either picks or unpicks it
 */
public class ImageQuizItemViewHolder extends TextQuizItemViewHolder<ImageQuizItem>
{
	public ImageQuizItemViewHolder(View view)
	{
		super(view);
	}

	@Override
	protected View createOption(ImageQuizItem model, int index)
	{
		LinearLayout layout = new LinearLayout(itemView.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(itemView.getContext());
		// Needs an image list at this option's index; fewer image lists than options would throw
		// here.
		ViewHelper.displayImage(image, model.getImages().get(index));
		// The box is built with its listener already attached, so the image's forwarded click
		// takes the same path as a direct tap.
		final View option = super.createOption(model, index);
		image.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				option.performClick();
			}
		});

		layout.addView(image);
		layout.addView(option);
		return layout;
	}

	public static class Factory implements ViewHolderFactory
	{
		@Override
		public ViewHolder createViewHolder(ViewGroup parent)
		{
			return new ImageQuizItemViewHolder(inflateQuestion(parent));
		}
	}
}
