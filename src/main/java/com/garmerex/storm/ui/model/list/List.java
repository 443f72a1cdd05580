/*
 * A list item that also holds child items, so lists can nest.
 */
package com.garmerex.storm.ui.model.list;

import java.util.ArrayList;

public class List extends ListItem
{
	private ArrayList<ListItem> children = new ArrayList<>();

	public ArrayList<ListItem> getChildren()
	{
		return children;
	}
}
