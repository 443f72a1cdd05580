/*
 * A quiz page: its questions in the order the quiz screen pages through them, plus the id of the
 * badge the win screen shows.
 */
package com.garmerex.storm.ui.quiz.model.page;

import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;

import java.util.ArrayList;

public class QuizPage extends Page
{
	private ArrayList<QuizItem> children = new ArrayList<>();
	private String badgeId;

	public ArrayList<QuizItem> getChildren()
	{
		return children;
	}

	public String getBadgeId()
	{
		return badgeId;
	}
}
