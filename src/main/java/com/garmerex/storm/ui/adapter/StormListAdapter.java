/*
 * Backs a RecyclerView with list items and gives each distinct ViewResolver its own view type
 * number, in the order first seen. getItemViewType assigns the numbers and onCreateViewHolder maps
 * them back to a resolver. This relies on RecyclerView asking for a view type before it creates a
 * holder of that type.
 */
package com.garmerex.storm.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StormListAdapter extends RecyclerView.Adapter<ViewHolder>
{
	/**
	 * Starts empty, so the count is 0 until setItems is called; StormFragment sets the items
	 * before attaching the adapter.
	 */
	private List<? extends ListItem> items = new ArrayList<>();
	private final ArrayList<ViewResolver> viewTypes = new ArrayList<>();

	public void setItems(List<? extends ListItem> items)
	{
		this.items = items;
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		ViewResolver resolver = UiSettings.getInstance().getViewResolver(items.get(position).getClass());
		if (!viewTypes.contains(resolver))
		{
			viewTypes.add(resolver);
		}

		// e.g. items with resolvers r1, r2, r1 get types 0, 1, 0.
		return viewTypes.indexOf(resolver);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// The number is an index into viewTypes, filled by getItemViewType.
		return viewTypes.get(viewType).getViewHolderFactory().createViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		holder.populateView(items.get(position));
	}
}
