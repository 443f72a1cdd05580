/*
 * Content environments; TEST in developer mode, lowercase names sent in checks.
 */
package com.garmerex.storm.content.lib;

public enum Environment
{
	LIVE,
	TEST
}
