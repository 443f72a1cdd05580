/*
 * Looks up localised text for a key and fills its {name} placeholders. The view overload walks a
 * view tree and replaces the text of each TextView, using that text as the key.
 */
package com.garmerex.storm.language.lib.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmerex.storm.language.lib.processor.LanguageTextProcessor;
import com.garmerex.storm.language.lib.processor.Mapping;

public class LocalisationHelper
{
	public static String localise(String key, Mapping... mappings)
	{
		String text = new LanguageTextProcessor().process(key);
		for (Mapping mapping : mappings)
		{
			// e.g. "Hi {name}" with ("name", "Ann") gives "Hi Ann"; a null value gives "null", and
			// placeholders without a mapping stay as written.
			text = text.replace("{" + mapping.getKey() + "}", String.valueOf(mapping.getValue()));
		}

		return text;
	}

	public static void localise(View view)
	{
		if (view instanceof TextView)
		{
			TextView textView = (TextView) view;
			// Text with no translation is kept, because the processor returns the key itself.
			textView.setText(localise(textView.getText().toString()));
		}
		else if (view instanceof ViewGroup)
		{
			for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++)
			{
				localise(((ViewGroup) view).getChildAt(index));
			}
		}
	}
}
