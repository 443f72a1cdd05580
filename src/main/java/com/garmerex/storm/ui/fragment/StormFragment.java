package com.garmerex.storm.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.adapter.StormListAdapter;
import com.garmerex.storm.ui.lib.factory.IntentFactory;
import com.garmerex.storm.ui.model.page.ListPage;
import com.garmerex.storm.ui.model.page.Page;

/**
 * Shows the list page named by the arguments' page URI
 */
public class StormFragment extends Fragment
{
	protected RecyclerView recyclerView;
	private final StormListAdapter adapter = new StormListAdapter();
	private Page page;

	/**
	 * Built from the arguments on first use, so it is there before the fragment is created
	 */
	public Page getPage()
	{
		if (page == null && getArguments() != null)
		{
			page = UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(getArguments().getString(IntentFactory.EXTRA_PAGE_URI)));
		}

		return page;
	}

	public StormListAdapter getAdapter()
	{
		return adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		recyclerView = new RecyclerView(getActivity());
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		if (getPage() instanceof ListPage)
		{
			adapter.setItems(((ListPage) getPage()).getChildren());
		}

		recyclerView.setAdapter(adapter);
		return recyclerView;
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// A pager marks its first page visible before the page is attached: tell it again now that it is
		if (getUserVisibleHint())
		{
			setUserVisibleHint(true);
		}
	}
}
