/*
 * A country's code and name with lists of contacts, phrases and link items. The lists start empty,
 * so they stay empty rather than null when nothing fills them, and the getters return the lists
 * themselves.
 */
package com.garmerex.model;

import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;

public class Country
{
	private String code;
	private TextProperty country;
	private ArrayList<Contact> contacts = new ArrayList<>();
	private ArrayList<Phrase> phrases = new ArrayList<>();
	private ArrayList<ListItem> links = new ArrayList<>();

	public String getCode()
	{
		return code;
	}

	public TextProperty getCountry()
	{
		return country;
	}

	public ArrayList<Contact> getContacts()
	{
		return contacts;
	}

	public ArrayList<Phrase> getPhrases()
	{
		return phrases;
	}

	public ArrayList<ListItem> getLinks()
	{
		return links;
	}
}
