package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.property.LinkProperty;

import java.util.ArrayList;

/**
 * A video item with its videos; its link is the first video
 */
public class VideoListItem extends ListItem
{
	private ArrayList<LinkProperty> videos = new ArrayList<>();

	@Override
	public LinkProperty getLink()
	{
		return videos.isEmpty() ? null : videos.get(0);
	}
}
