/*
 * Handles push notifications by passing each action and its extras straight to MessageReceiver and
 * returning its result.
 */
package com.garmerex.lib.receiver;

import com.garmerex.storm.message.lib.receiver.MessageReceiver;

import java.util.Map;

public class PushReceiver extends MessageReceiver
{
	@Override
	public boolean handleNotification(String notificationAction, Map<String, String> extras)
	{
		// Let lib do the handling
		return super.handleNotification(notificationAction, extras);
	}
}
