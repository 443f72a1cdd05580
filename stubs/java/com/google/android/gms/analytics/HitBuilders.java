/*
 * Stand-in for Google Analytics' hit builders (see GoogleAnalytics): the parameters of screen and event hits.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders
{
	public static class ScreenViewBuilder
	{
		public Map<String, String> build()
		{
			Map<String, String> hit = new HashMap<>();
			// Plain keys like "type" here; the real builders use protocol keys like "&t".
			hit.put("type", "screenview");
			return hit;
		}
	}

	public static class EventBuilder
	{
		private final Map<String, String> hit = new HashMap<>();

		public EventBuilder(String category, String action)
		{
			hit.put("type", "event");
			hit.put("category", category);
			hit.put("action", action);
		}

		public EventBuilder setLabel(String label)
		{
			hit.put("label", label);
			return this;
		}

		public Map<String, String> build()
		{
			return hit;
		}
	}
}
