/*
 * Adds no members; only its class sets it apart from ListItem.
 */
package com.garmerex.storm.ui.model.list;

public class SpotlightListItem extends ListItem
{
}
