/*
 * Base model for list rows: a title, a description, images and a link. Nothing here sets them, so
 * each may be null.
 */
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;

public class ListItem extends Model
{
	protected TextProperty title;
	protected TextProperty description;
	/**
	 * A list of images rather than a single one; callers pick from it.
	 */
	protected ArrayList<ImageProperty> image;
	protected LinkProperty link;

	public TextProperty getTitle()
	{
		return title;
	}

	public TextProperty getDescription()
	{
		return description;
	}

	public ArrayList<ImageProperty> getImage()
	{
		return image;
	}

	public LinkProperty getLink()
	{
		return link;
	}
}
