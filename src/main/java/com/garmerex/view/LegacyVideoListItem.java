package com.garmerex.view;

import com.garmerex.storm.ui.model.list.VideoListItem;
import com.garmerex.storm.ui.model.property.LinkProperty;

/**
 * A video item of legacy content, whose link is the video
 */
public class LegacyVideoListItem extends VideoListItem
{
	@Override
	public LinkProperty getLink()
	{
		return link;
	}
}
