/*
 * Base of all pages, giving each one a name and a title text.
 */
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.TextProperty;

public abstract class Page extends Model
{
	private String name;
	private TextProperty title;

	public String getName()
	{
		return name;
	}

	public TextProperty getTitle()
	{
		return title;
	}
}
