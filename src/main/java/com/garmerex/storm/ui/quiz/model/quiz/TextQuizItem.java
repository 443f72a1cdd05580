package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A question answered by picking options, up to its limit; right when exactly the answer's options are picked
 */
public class TextQuizItem extends QuizItem
{
	private ArrayList<TextProperty> options = new ArrayList<>();
	private ArrayList<Integer> answer = new ArrayList<>();
	private int limit;
	private transient ArrayList<Integer> selection = new ArrayList<>();

	public ArrayList<TextProperty> getOptions()
	{
		return options;
	}

	public boolean isSelected(int index)
	{
		return selection.contains(index);
	}

	/**
	 * Unpicks a picked option; picks another while fewer than the limit are picked (a limit of 0 has no limit)
	 */
	public void toggle(int index)
	{
		if (selection.contains(index))
		{
			selection.remove((Integer) index);
		}
		else if (limit <= 0 || selection.size() < limit)
		{
			selection.add(index);
		}
	}

	@Override
	public boolean isCorrect()
	{
		return new HashSet<>(selection).equals(new HashSet<>(answer));
	}
}
