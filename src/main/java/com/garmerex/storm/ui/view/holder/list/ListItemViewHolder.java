/*
 * Binds a ListItem to the list_item layout. The constructor finds the image, title and description
 * views once, and populateView fills them through ViewHelper and then sets or clears the tap
 * listener. The static inflate is shared by the subclasses' factories and by
 * QuizBadgeShowcaseItemViewHolder, which uses it for each badge row.
 */
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.storm.ui.R;
import com.garmerex.storm.ui.lib.helper.ViewHelper;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows an item's image, title and description; a tap opens its link
 */
public class ListItemViewHolder<T extends ListItem> extends ViewHolder<T>
{
	/**
	 * Protected so subclasses can change them after binding, as QuizProgressItemViewHolder does
	 * with description.
	 */
	protected final ImageView image;
	protected final TextView title;
	protected final TextView description;

	public ListItemViewHolder(View view)
	{
		super(view);
		image = (ImageView) view.findViewById(R.id.image);
		title = (TextView) view.findViewById(R.id.title);
		description = (TextView) view.findViewById(R.id.description);
	}

	public static View inflate(ViewGroup parent)
	{
		// attachToRoot is false: the parent only supplies layout params, and the caller adds the
		// view itself, as the badge showcase does with addView.
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
	}

	@Override
	public void populateView(T model)
	{
		ViewHelper.displayImage(image, model.getImage());
		ViewHelper.setText(title, model.getTitle());
		ViewHelper.setText(description, model.getDescription());

		// Final so that the anonymous listener can capture it.
		final LinkProperty link = model.getLink();
		// Passing null when there is no link matters: a holder populated again with a link-less
		// item must not keep the listener of the item it showed before.
		itemView.setOnClickListener(link == null ? null : new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ViewHelper.openLink(view.getContext(), link);
			}
		});
	}

	public static class Factory implements ViewHolderFactory
	{
		@Override
		public ViewHolder createViewHolder(ViewGroup parent)
		{
			return new ListItemViewHolder(inflate(parent));
		}
	}
}
