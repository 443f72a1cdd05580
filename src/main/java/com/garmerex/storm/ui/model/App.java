/*
 * Holds the root page address in vector and the page map. findPageDescriptor returns the first
 * descriptor whose src equals the URI string exactly, or null if none does.
 */
package com.garmerex.storm.ui.model;

import android.net.Uri;

import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

import java.util.ArrayList;

public class App
{
	private String vector;
	private ArrayList<PageDescriptor> map = new ArrayList<>();

	public String getVector()
	{
		return vector;
	}

	public PageDescriptor findPageDescriptor(Uri uri)
	{
		for (PageDescriptor pageDescriptor : map)
		{
			if (uri.toString().equals(pageDescriptor.getSrc()))
			{
				return pageDescriptor;
			}
		}

		return null;
	}
}
