/*
 * One Otto Bus for the whole process, returned to every caller.
 */
package com.garmerex.lib.helper;

import com.squareup.otto.Bus;

public class BusHelper
{
	private static final Bus bus = new Bus();

	public static Bus getInstance()
	{
		return bus;
	}
}
