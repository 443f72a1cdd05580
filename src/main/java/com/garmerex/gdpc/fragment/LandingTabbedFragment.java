/*
 * Builds the page named by the EXTRA_PAGE_URI argument and feeds its pages to a ViewPager. The
 * adapter creates each tab's fragment from that page's src through the IntentFactory, and a
 * TabLayout takes its tabs and titles from the adapter. The inflated toolbar is kept in a field,
 * made the activity's support action bar once the activity is created, and exposed with its
 * container through the getters.
 */
package com.garmerex.gdpc.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.gdpc.fa.R;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.factory.IntentFactory;
import com.garmerex.storm.ui.model.page.TabbedPageCollection;

/**
 * Shows the pages of the root tabbed page as tabs under a toolbar, which is the activity's action bar
 */
public class LandingTabbedFragment extends Fragment
{
	private Toolbar toolbar;
	private View toolbarContainer;

	public Toolbar getToolbar()
	{
		return toolbar;
	}

	public View getToolbarContainer()
	{
		return toolbarContainer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_landing_tabbed, container, false);
		toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		toolbarContainer = view.findViewById(R.id.toolbar_container);

		// The built page must be a TabbedPageCollection; the cast throws ClassCastException for
		// any other type.
		final TabbedPageCollection page = (TabbedPageCollection) UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(getArguments().getString(IntentFactory.EXTRA_PAGE_URI)));
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager())
		{
			@Override
			public Fragment getItem(int position)
			{
				FragmentIntent fragmentIntent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageUri(Uri.parse(page.getPages().get(position).getSrc()));
				// Fragment.instantiate creates the fragment class by name and sets the intent's
				// arguments on it.
				return Fragment.instantiate(getActivity(), fragmentIntent.getFragment().getName(), fragmentIntent.getArguments());
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				// Removed, not detached: a dropped page is destroyed, and leaves the bus, before it is built again
				getChildFragmentManager().beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
			}

			@Override
			public int getCount()
			{
				// Count, fragments and titles all read the same pages list, so position n in
				// getItem, getCount and getPageTitle names one page.
				return page.getPages().size();
			}

			@Override
			public CharSequence getPageTitle(int position)
			{
				return UiSettings.getInstance().getTextProcessor().process(page.getPages().get(position).getTitle());
			}
		});

		((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);
		return view;
	}

	/**
	 * The action bar is set here rather than in onCreateView: the toolbar field is filled by then
	 * and the activity has finished its own creation.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
	}
}
