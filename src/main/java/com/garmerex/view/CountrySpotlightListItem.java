package com.garmerex.view;

import com.garmerex.model.Country;
import com.garmerex.storm.ui.model.list.ListItem;

/**
 * The spotlight of the country being visited, titled with its name
 */
public class CountrySpotlightListItem extends ListItem
{
	public CountrySpotlightListItem(Country country)
	{
		title = country.getCountry();
	}
}
