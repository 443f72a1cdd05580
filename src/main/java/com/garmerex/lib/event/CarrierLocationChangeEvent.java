/*
 * Event carrying one immutable country code, read through getCountryCode.
 */
package com.garmerex.lib.event;

public class CarrierLocationChangeEvent
{
	private final String countryCode;

	public CarrierLocationChangeEvent(String countryCode)
	{
		this.countryCode = countryCode;
	}

	public String getCountryCode()
	{
		return countryCode;
	}
}
