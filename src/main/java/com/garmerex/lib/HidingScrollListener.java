/*
 * Keeps a toolbar offset between 0 and the theme's action bar height, moves it by each vertical
 * scroll delta and reports it through onMoved. On idle it snaps fully in or out through onShow or
 * onHide, and the height stays 0 if actionBarSize does not resolve.
 */
package com.garmerex.lib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

/**
 * Moves a toolbar with the list; when scrolling stops it hides if more than half way out, else shows
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener
{
	protected int mToolbarHeight;
	private int mToolbarOffset = 0;

	public HidingScrollListener(Context context)
	{
		TypedValue value = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true))
		{
			mToolbarHeight = TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		// E.g. height 56, offset 50, dy 20: min(56, 70) clamps to 56; dy -60 from 50 clamps to 0.
		mToolbarOffset = Math.max(0, Math.min(mToolbarHeight, mToolbarOffset + dy));
		onMoved(mToolbarOffset);
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState)
	{
		if (newState == RecyclerView.SCROLL_STATE_IDLE)
		{
			// With height 56 the threshold is 28: an offset of 29 hides, 28 shows.
			if (mToolbarOffset > mToolbarHeight / 2)
			{
				mToolbarOffset = mToolbarHeight;
				onHide();
			}
			else
			{
				mToolbarOffset = 0;
				onShow();
			}
		}
	}

	public abstract void onMoved(int distance);

	public abstract void onShow();

	public abstract void onHide();
}
