/*
 * A badge as BadgeManager loads it: an id used for lookup and for the achieved set, texts for the
 * title, description and share message, and a list of icons of which sharing uses the first.
 */
package com.garmerex.storm.ui.quiz.model.property;

import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;

public class BadgeProperty
{
	private String id;
	private TextProperty title;
	private TextProperty description;
	private TextProperty shareMessage;
	private ArrayList<ImageProperty> icon;

	public String getId()
	{
		return id;
	}

	public TextProperty getTitle()
	{
		return title;
	}

	public TextProperty getDescription()
	{
		return description;
	}

	public TextProperty getShareMessage()
	{
		return shareMessage;
	}

	public ArrayList<ImageProperty> getIcon()
	{
		return icon;
	}
}
