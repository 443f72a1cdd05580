/*
 * Interface that builds a holder, with its view, for a parent.
 */
package com.garmerex.storm.ui.view.holder;

import android.view.ViewGroup;

public interface ViewHolderFactory
{
	ViewHolder createViewHolder(ViewGroup parent);
}
