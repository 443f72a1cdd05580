/*
 * Event with no data; its type alone is the message.
 */
package com.garmerex.lib.event;

public class BadgeAchievedEvent
{
}
