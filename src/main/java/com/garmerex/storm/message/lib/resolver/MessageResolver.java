package com.garmerex.storm.message.lib.resolver;

import android.content.Context;

import java.util.Map;

/**
 * Handles interactions of notifications from outside the app
 */
public abstract class MessageResolver
{
	/**
	 * Receives the notification's data as string keys and string values.
	 */
	public abstract boolean resolve(Context context, Map<String, String> data);
}
