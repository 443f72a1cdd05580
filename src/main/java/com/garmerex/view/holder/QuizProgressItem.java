/*
 * A ListItem carrying the quiz links whose progress QuizProgressItemViewHolder counts. The list
 * starts empty, and the getter returns the live list itself.
 */
package com.garmerex.view.holder;

import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.property.LinkProperty;

import java.util.ArrayList;

public class QuizProgressItem extends ListItem
{
	private ArrayList<LinkProperty> quizzes = new ArrayList<>();

	public ArrayList<LinkProperty> getQuizzes()
	{
		return quizzes;
	}
}
