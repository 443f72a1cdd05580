/*
 * A ListItem subtype with no fields or methods of its own.
 */
package com.garmerex.view;

import com.garmerex.storm.ui.model.list.ListItem;

public class Card extends ListItem
{
}
