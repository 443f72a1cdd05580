/*
 * Builder that registers quiz screens unless skipped. build inserts QuizIntentProvider at index 0,
 * so IntentFactory asks it before all other providers. Each call to build inserts another
 * instance.
 */
package com.garmerex.storm.ui;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.quiz.lib.provider.QuizIntentProvider;

/**
 * Unless told to skip it, building puts the quiz intent provider first
 */
public class QuizSettings
{
	public static class Builder
	{
		private final UiSettings uiSettings;
		private boolean skipIntentProvider;

		public Builder(UiSettings uiSettings)
		{
			this.uiSettings = uiSettings;
		}

		public Builder skipIntentProvider(boolean skipIntentProvider)
		{
			this.skipIntentProvider = skipIntentProvider;
			return this;
		}

		public QuizSettings build()
		{
			if (!skipIntentProvider)
			{
				uiSettings.getIntentProviders().add(0, new QuizIntentProvider());
			}

			return new QuizSettings();
		}
	}
}
