/*
 * A page made of list items. setChildren replaces the list object rather than copying into it.
 */
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.list.ListItem;

import java.util.ArrayList;

public class ListPage extends Page
{
	private ArrayList<ListItem> children = new ArrayList<>();

	public ArrayList<ListItem> getChildren()
	{
		return children;
	}

	public void setChildren(ArrayList<ListItem> children)
	{
		this.children = children;
	}
}
