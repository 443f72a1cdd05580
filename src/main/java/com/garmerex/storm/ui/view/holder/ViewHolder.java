/*
 * A RecyclerView holder that each subclass fills from a model of type T through populateView.
 */
package com.garmerex.storm.ui.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolder<T> extends RecyclerView.ViewHolder
{
	public ViewHolder(View itemView)
	{
		super(itemView);
	}

	public abstract void populateView(T model);
}
