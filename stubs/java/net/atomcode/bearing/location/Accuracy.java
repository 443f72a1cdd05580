/*
 * Stand-in for the Bearing location library, which no package registry serves: how exact a location must be.
 */
package net.atomcode.bearing.location;

public enum Accuracy
{
	LOW,
	MEDIUM
}
