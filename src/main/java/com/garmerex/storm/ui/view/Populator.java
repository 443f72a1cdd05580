/*
 * Removes old views, then fills a linear layout with one view per item, each made by the view
 * holder resolved for the item's class. A null or empty list leaves the layout hidden.
 */
package com.garmerex.storm.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;

import java.util.List;

public class Populator
{
	public static void populate(LinearLayout layout, List<? extends ListItem> items)
	{
		layout.removeAllViews();
		if (items != null)
		{
			for (ListItem item : items)
			{
				ViewHolder holder = UiSettings.getInstance().getViewResolver(item.getClass()).getViewHolderFactory().createViewHolder(layout);
				holder.populateView(item);
				layout.addView(holder.itemView);
			}
		}

		// GONE rather than INVISIBLE, so an empty layout takes up no space.
		layout.setVisibility(layout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
	}
}
