/*
 * Base holder of all question views. It finds the options layout, the slider and the value text in
 * the shared quiz_question layout, and each subclass fills the one it uses.
 */
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garmerex.storm.ui.R;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;
import com.garmerex.storm.ui.view.holder.list.ListItemViewHolder;

public class QuizItemViewHolder<T extends QuizItem> extends ListItemViewHolder<T>
{
	protected final LinearLayout options;
	protected final SeekBar slider;
	protected final TextView value;

	public QuizItemViewHolder(View view)
	{
		super(view);
		options = (LinearLayout) view.findViewById(R.id.options);
		slider = (SeekBar) view.findViewById(R.id.slider);
		value = (TextView) view.findViewById(R.id.value);
	}

	/**
	 * Inflated without attaching, because the pager or layout adds the view itself.
	 */
	public static View inflateQuestion(ViewGroup parent)
	{
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_question, parent, false);
	}
}
