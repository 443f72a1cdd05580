/*
 * Reuses ListItemViewHolder's layout and binding, then replaces whatever tap listener that binding
 * set. Each tap posts a new EmergencyCountryInfoClickedEvent on the shared bus instead of opening
 * a link, so the item's link is never followed.
 */
package com.garmerex.view.holder;

import android.view.View;
import android.view.ViewGroup;

import com.garmerex.lib.event.EmergencyCountryInfoClickedEvent;
import com.garmerex.lib.helper.BusHelper;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.garmerex.storm.ui.view.holder.list.ListItemViewHolder;

/**
 * Shows the visited country's spotlight; a tap posts EmergencyCountryInfoClickedEvent
 */
public class CountrySpotlightItemViewHolder extends ListItemViewHolder<ListItem>
{
	public CountrySpotlightItemViewHolder(View view)
	{
		super(view);
	}

	@Override
	public void populateView(ListItem model)
	{
		// The super call must come first: it sets a link listener or clears the listener, and the
		// listener set below overwrites it.
		super.populateView(model);
		itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				BusHelper.getInstance().post(new EmergencyCountryInfoClickedEvent());
			}
		});
	}

	public static class Factory implements ViewHolderFactory
	{
		@Override
		public ViewHolder createViewHolder(ViewGroup parent)
		{
			return new CountrySpotlightItemViewHolder(inflate(parent));
		}
	}
}
