package com.garmerex.storm.ui.model.list.collection;

import com.garmerex.storm.ui.model.list.ListItem;

/**
 * An app of a collection, linking to its store page
 */
public class AppCollectionItem extends ListItem
{
}
