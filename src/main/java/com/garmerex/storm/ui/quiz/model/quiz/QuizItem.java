package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.list.ListItem;

/**
 * A question of a quiz: the title is the question, the description its hint. It records the user's answer.
 */
public abstract class QuizItem extends ListItem
{
	public abstract boolean isCorrect();
}
