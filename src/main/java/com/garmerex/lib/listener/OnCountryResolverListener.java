package com.garmerex.lib.listener;

public interface OnCountryResolverListener
{
	/**
	 * @param iso2Code the country of the location, null when none is known
	 */
	void onCountryResolved(String iso2Code);
}
