/*
 * Singleton published by Builder.build, holding a project number and register listener that the
 * builder sets on it directly. The token service class stays on the builder and is only used to
 * start that service when build runs, if one was given.
 */
package com.garmerex.storm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.garmerex.storm.message.lib.listener.RegisterListener;

/**
 * Push settings; building starts the token service, which tells the register listener the token
 */
public class MessageSettings
{
	private static MessageSettings instance;

	private String projectNumber;
	private RegisterListener registerListener;

	public static MessageSettings getInstance()
	{
		return instance;
	}

	public String getProjectNumber()
	{
		return projectNumber;
	}

	public RegisterListener getRegisterListener()
	{
		return registerListener;
	}

	public static class Builder
	{
		private final Context context;
		private final MessageSettings settings = new MessageSettings();
		private Class<? extends Service> tokenService;

		public Builder(Context context)
		{
			this.context = context;
		}

		public Builder projectNumber(String projectNumber)
		{
			settings.projectNumber = projectNumber;
			return this;
		}

		public Builder tokenService(Class<? extends Service> tokenService)
		{
			this.tokenService = tokenService;
			return this;
		}

		public Builder registerListener(RegisterListener registerListener)
		{
			settings.registerListener = registerListener;
			return this;
		}

		public MessageSettings build()
		{
			// Published before the service starts, so getInstance already returns these settings
			// when the service runs.
			instance = settings;
			if (tokenService != null)
			{
				context.startService(new Intent(context, tokenService));
			}

			return settings;
		}
	}
}
