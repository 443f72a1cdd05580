/*
 * Uses ListItemViewHolder's layout and populate unchanged; only its own factory class sets it
 * apart, and that factory inflates through the inherited inflate.
 */
package com.garmerex.storm.ui.quiz.view.holder.list;

import android.view.View;
import android.view.ViewGroup;

import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.garmerex.storm.ui.view.holder.list.ListItemViewHolder;

public class QuizCollectionItemViewHolder extends ListItemViewHolder
{
	public QuizCollectionItemViewHolder(View view)
	{
		super(view);
	}

	public static class Factory implements ViewHolderFactory
	{
		@Override
		public ViewHolder createViewHolder(ViewGroup parent)
		{
			return new QuizCollectionItemViewHolder(inflate(parent));
		}
	}
}
