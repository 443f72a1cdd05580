package com.garmerex.view.holder;

import com.garmerex.storm.ui.model.list.ListItem;

public class QuizBadgeShowcaseItem extends ListItem
{
}
