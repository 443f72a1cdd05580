package com.garmerex.view.holder;

import com.garmerex.storm.ui.model.list.List;

/**
 * A group of every badge of the app, won or not
 */
public class QuizBadgeShowcaseItem extends List
{
}
