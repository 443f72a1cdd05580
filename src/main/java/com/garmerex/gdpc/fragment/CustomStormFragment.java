/*
 * Extends the list page fragment with three behaviours. When cross-border is enabled and the user
 * is outside their home country, the page's first spotlight is swapped for one about the visited
 * country. Inside a LandingTabbedFragment the list is padded below the parent's toolbar, and
 * scrolling slides that toolbar out and back. Event bus messages open the cross-border screen or
 * refresh badges; the fragment registers in onActivityCreated and unregisters in onDestroy, so
 * events reach it only between those calls.
 */
package com.garmerex.gdpc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.garmerex.gdpc.CrossBorderActivity;
import com.garmerex.lib.HidingScrollListener;
import com.garmerex.lib.event.BadgeAchievedEvent;
import com.garmerex.lib.event.EmergencyCountryInfoClickedEvent;
import com.garmerex.lib.helper.AnalyticsHelper;
import com.garmerex.lib.helper.BusHelper;
import com.garmerex.lib.helper.CrossBorderHelper;
import com.garmerex.model.Country;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.fragment.StormFragment;
import com.garmerex.storm.ui.model.list.List;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.list.SpotlightListItem;
import com.garmerex.storm.ui.model.page.ListPage;
import com.garmerex.view.CountrySpotlightListItem;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class CustomStormFragment extends StormFragment
{
	private View mToolbar;
	private View mToolbarContainer;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		BusHelper.getInstance().register(this);

		replaceSpotlightWithCrossBorder();

		if(this.getParentFragment() instanceof LandingTabbedFragment)
		{
			mToolbar = ((LandingTabbedFragment) this.getParentFragment()).getToolbar();
			mToolbarContainer = ((LandingTabbedFragment) this.getParentFragment()).getToolbarContainer();

			if(mToolbar != null)
			{
				// The height stays 0 when the theme has no actionBarSize, leaving the list
				// unpadded.
				int height = 0;
				TypedValue tv = new TypedValue();
				if(getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
					height = TypedValue.complexToDimensionPixelSize(tv.data, getActivity().getResources().getDisplayMetrics());

				// Leave room for the toolbar above the list
				recyclerView.setPadding(0, height, 0, 0);
				// With clipping off, rows draw inside the top padding and scroll up under the
				// toolbar instead of being cut off at the padding edge.
				recyclerView.setClipToPadding(false);

				recyclerView.addOnScrollListener(new HidingScrollListener(getActivity())
				{
					@Override
					public void onMoved(int distance)
					{
						// Moves the container up by the scrolled distance so it tracks the finger,
						// e.g. 40 px scrolled puts it at -40.
						mToolbarContainer.setTranslationY(-distance);
					}

					@Override
					public void onShow()
					{
						mToolbarContainer.animate()
								.translationY(0)
								.setInterpolator(new DecelerateInterpolator(2))
								.start();
					}

					@Override
					public void onHide()
					{
						// Slides the container fully out of view with acceleration; onShow brings
						// it back to 0 with deceleration.
						mToolbarContainer.animate()
								.translationY(-mToolbarHeight)
								.setInterpolator(new AccelerateInterpolator(2))
								.start();
					}
				});
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);

		// Any exception, such as the activity having no support action bar, is printed and ignored
		// so the visibility change still completes.
		try
		{
			if(getUserVisibleHint() && getActivity() != null)
			{
				if(getPage() != null && getPage().getTitle() != null)
				{
					AnalyticsHelper.sendPage(UiSettings.getInstance().getTextProcessor().process(getPage().getTitle()));

					((AppCompatActivity) getActivity()).getSupportActionBar()
							.setTitle(UiSettings.getInstance().getTextProcessor().process(getPage().getTitle()));
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void replaceSpotlightWithCrossBorder()
	{
		if(CrossBorderHelper.isEnabled(getActivity()) && !CrossBorderHelper.isInHomeCountry(getActivity()))
		{
			String countryCode = CrossBorderHelper.getCurrentCountryCode(this.getContext());
			if(!TextUtils.isEmpty(countryCode))
			{
				Country country = CrossBorderHelper.getCountry(getActivity(), countryCode);
				if (country != null)
				{
					// Copies the top-level children so a direct spotlight can be replaced in the
					// copy; a spotlight nested in a List is instead replaced inside that shared
					// List object.
					ArrayList<ListItem> objs = new ArrayList<>(((ListPage) getPage()).getChildren());

					// Only the first item, or the first child of a leading List, is checked; a
					// spotlight anywhere else is left alone.
					if (objs.get(0) instanceof SpotlightListItem ||
							(objs.get(0) instanceof List && ((List) objs.get(0)).getChildren().get(0) instanceof SpotlightListItem))
					{
						CountrySpotlightListItem newSpotlight = new CountrySpotlightListItem(country);

						if (objs.get(0) instanceof SpotlightListItem)
						{
							objs.remove(0);
							objs.add(0, newSpotlight);
						}
						else if (objs.get(0) instanceof List && ((List) objs.get(0)).getChildren().get(0) instanceof SpotlightListItem)
						{
							((List) objs.get(0)).getChildren().remove(0);
							((List) objs.get(0)).getChildren().add(0, newSpotlight);
						}

						((ListPage) getPage()).setChildren(objs);
						// The adapter gets the page's new children and redraws, so the swap shows
						// without reloading the page.
						getAdapter().setItems(((ListPage) getPage()).getChildren());
						getAdapter().notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		BusHelper.getInstance().unregister(this);
	}

	@Subscribe
	public void onBorderCrossSpotlightClick(EmergencyCountryInfoClickedEvent event)
	{
		// Every list fragment on the bus hears the tap: only the one the user sees acts on it
		if(!isResumed() || !getUserVisibleHint())
			return;

		Intent intent = new Intent(getActivity(), CrossBorderActivity.class);
		startActivity(intent);
	}

	@Subscribe
	public void onBadgeAchieved(BadgeAchievedEvent event)
	{
		// Redraws the rows so badge changes, such as a badge just won in the quiz, appear.
		getAdapter().notifyDataSetChanged();
	}
}
