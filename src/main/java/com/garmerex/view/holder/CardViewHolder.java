/*
 * Holder for cards that adds nothing to ListItemViewHolder: its Factory inflates the same
 * list_item layout, and image, title, description and link bind the same way.
 */
package com.garmerex.view.holder;

import android.view.View;
import android.view.ViewGroup;

import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.garmerex.storm.ui.view.holder.list.ListItemViewHolder;

public class CardViewHolder extends ListItemViewHolder
{
	public CardViewHolder(View view)
	{
		super(view);
	}

	public static class Factory implements ViewHolderFactory
	{
		@Override
		public ViewHolder createViewHolder(ViewGroup parent)
		{
			return new CardViewHolder(inflate(parent));
		}
	}
}
