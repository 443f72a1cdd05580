/*
 * Binds a List to the list_group layout. The constructor finds the title and the LinearLayout of
 * children once, and populateView sets the title and hands the child models to Populator to fill
 * that layout. QuizBadgeShowcaseItemViewHolder's Factory also calls the static inflate, so
 * list_group must keep both the title and children ids.
 */
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerex.storm.ui.R;
import com.garmerex.storm.ui.lib.helper.ViewHelper;
import com.garmerex.storm.ui.model.list.List;
import com.garmerex.storm.ui.view.Populator;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

public class ListViewHolder extends ViewHolder<List>
{
	private final TextView title;
	private final LinearLayout children;

	public ListViewHolder(View view)
	{
		super(view);
		title = (TextView) view.findViewById(R.id.title);
		children = (LinearLayout) view.findViewById(R.id.children);
	}

	public static View inflate(ViewGroup parent)
	{
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_group, parent, false);
	}

	@Override
	public void populateView(List model)
	{
		ViewHelper.setText(title, model.getTitle());
		Populator.populate(children, model.getChildren());
	}

	public static class Factory implements ViewHolderFactory
	{
		@Override
		public ViewHolder createViewHolder(ViewGroup parent)
		{
			return new ListViewHolder(inflate(parent));
		}
	}
}
