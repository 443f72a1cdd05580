/*
 * Each constant pairs a model class with a view holder factory class. GroupView is the only one
 * whose model holds child items. TextListItemView and StandardListItemView share the same pair,
 * and SpotlightImageListItemView differs from them only in its model class.
 */
package com.garmerex.storm.ui.lib.migration;

import com.garmerex.storm.ui.model.list.List;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.list.SpotlightListItem;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.garmerex.storm.ui.view.holder.list.ListItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.ListViewHolder;

/**
 * The content class names of legacy content with the model and view holder of each
 */
public enum LegacyViews
{
	GroupView(List.class, ListViewHolder.Factory.class),
	TextListItemView(ListItem.class, ListItemViewHolder.Factory.class),
	StandardListItemView(ListItem.class, ListItemViewHolder.Factory.class),
	SpotlightImageListItemView(SpotlightListItem.class, ListItemViewHolder.Factory.class);

	private final Class<?> model;
	private final Class<? extends ViewHolderFactory> holder;

	LegacyViews(Class<?> model, Class<? extends ViewHolderFactory> holder)
	{
		this.model = model;
		this.holder = holder;
	}

	public Class<?> getModel()
	{
		return model;
	}

	public Class<? extends ViewHolderFactory> getHolder()
	{
		return holder;
	}
}
