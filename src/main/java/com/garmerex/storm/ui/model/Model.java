/*
 * Common base type of page and list-item models, with no members.
 */
package com.garmerex.storm.ui.model;

public abstract class Model
{
}
