package com.garmerex.view.holder;

import com.garmerex.storm.ui.model.list.ListItem;

/**
 * Every badge of the app, won or not
 */
public class QuizBadgeShowcaseItem extends ListItem
{
}
