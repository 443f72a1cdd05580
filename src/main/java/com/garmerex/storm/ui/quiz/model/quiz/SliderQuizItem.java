package com.garmerex.storm.ui.quiz.model.quiz;

/**
 * A question answered by a value on a slider from minimum to maximum; right when the value is the answer
 */
public class SliderQuizItem extends QuizItem
{
	private int minimum;
	private int maximum;
	private int initialPosition;
	private int answer;
	private transient Integer value;

	public int getMinimum()
	{
		return minimum;
	}

	public int getMaximum()
	{
		return maximum;
	}

	public int getValue()
	{
		return value != null ? value : initialPosition;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	@Override
	public boolean isCorrect()
	{
		return getValue() == answer;
	}
}
