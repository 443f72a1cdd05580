package com.garmerex.storm.ui.quiz.model.quiz;

import java.util.ArrayList;

/**
 * Answered by a tap on its image; right inside the answer polygon (points relative to the image size)
 */
public class AreaQuizItem extends QuizItem
{
	private ArrayList<Coordinate> answer = new ArrayList<>();
	private transient Coordinate selection;

	public void select(float x, float y)
	{
		selection = new Coordinate(x, y);
	}

	@Override
	public boolean isCorrect()
	{
		// Even-odd rule: a point is inside when a ray from it crosses the outline an odd number of times
		boolean inside = false;
		for (int i = 0, j = answer.size() - 1; selection != null && i < answer.size(); j = i++)
		{
			Coordinate a = answer.get(i);
			Coordinate b = answer.get(j);
			if ((a.y > selection.y) != (b.y > selection.y) && selection.x < (b.x - a.x) * (selection.y - a.y) / (b.y - a.y) + a.x)
			{
				inside = !inside;
			}
		}

		return inside;
	}

	public static class Coordinate
	{
		private final float x;
		private final float y;

		public Coordinate(float x, float y)
		{
			this.x = x;
			this.y = y;
		}
	}
}
