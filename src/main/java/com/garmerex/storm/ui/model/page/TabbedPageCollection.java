/*
 * A page of tabs. Each Tab only points at another page by its src address and gives the tab's
 * title text.
 */
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;

public class TabbedPageCollection extends Page
{
	private ArrayList<Tab> pages = new ArrayList<>();

	public ArrayList<Tab> getPages()
	{
		return pages;
	}

	public static class Tab
	{
		private String src;
		private TextProperty title;

		public String getSrc()
		{
			return src;
		}

		public TextProperty getTitle()
		{
			return title;
		}
	}
}
