/*
 * A phrase's text and its translations, the list starting empty rather than null.
 */
package com.garmerex.model;

import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;

public class Phrase
{
	private TextProperty phrase;
	private ArrayList<Translation> translations = new ArrayList<>();

	public TextProperty getPhrase()
	{
		return phrase;
	}

	public ArrayList<Translation> getTranslations()
	{
		return translations;
	}
}
