/*
 * Looks a key up in the language settings and falls back to the key; null gives null.
 */
package com.garmerex.storm.language.lib.processor;

import com.garmerex.storm.LanguageSettings;

public class LanguageTextProcessor
{
	public String process(String text)
	{
		String value = text == null ? null : LanguageSettings.getInstance().getValue(text);
		return value != null ? value : text;
	}
}
