/*
 * Adds no members; only its class sets it apart from ListItem.
 */
package com.garmerex.storm.ui.quiz.model.grid;

import com.garmerex.storm.ui.model.list.ListItem;

public class QuizGridItem extends ListItem
{
}
