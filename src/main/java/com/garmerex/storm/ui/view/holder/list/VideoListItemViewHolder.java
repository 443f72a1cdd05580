/*
 * Holder for video list items that adds nothing to ListItemViewHolder: its Factory inflates the
 * same list_item layout, and image, title, description and link bind the same way.
 */
package com.garmerex.storm.ui.view.holder.list;

import android.view.View;
import android.view.ViewGroup;

import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

public class VideoListItemViewHolder extends ListItemViewHolder
{
	public VideoListItemViewHolder(View view)
	{
		super(view);
	}

	public static class Factory implements ViewHolderFactory
	{
		@Override
		public ViewHolder createViewHolder(ViewGroup parent)
		{
			return new VideoListItemViewHolder(inflate(parent));
		}
	}
}
