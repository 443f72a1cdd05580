/*
 * Event with no data; receivers act on its type alone.
 */
package com.garmerex.lib.event;

public class EmergencyCountryInfoClickedEvent
{
}
