/*
 * Stand-in for Answers, Fabric's analytics kit, which no package registry serves: a kit that records nothing.
 */
package com.crashlytics.android.answers;

public class Answers
{
}
