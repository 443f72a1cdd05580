package com.garmerex.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerex.gdpc.fa.R;
import com.garmerex.storm.ui.lib.helper.ViewHelper;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.garmerex.storm.ui.view.holder.list.ListItemViewHolder;

/**
 * Shows each badge with its icon and title; badges not won yet are faded
 */
public class QuizBadgeShowcaseItemViewHolder extends ViewHolder<QuizBadgeShowcaseItem>
{
	private final TextView title;
	private final LinearLayout badges;

	public QuizBadgeShowcaseItemViewHolder(View view)
	{
		super(view);
		title = (TextView) view.findViewById(R.id.title);
		badges = (LinearLayout) view.findViewById(R.id.children);
	}

	@Override
	public void populateView(QuizBadgeShowcaseItem model)
	{
		ViewHelper.setText(title, model.getTitle());
		badges.removeAllViews();
		for (BadgeProperty badge : BadgeManager.getInstance().getBadges())
		{
			View view = ListItemViewHolder.inflate(badges);
			ViewHelper.displayImage((ImageView) view.findViewById(R.id.image), badge.getIcon());
			ViewHelper.setText((TextView) view.findViewById(R.id.title), badge.getTitle());
			view.setAlpha(BadgeManager.getInstance().isAchieved(itemView.getContext(), badge.getId()) ? 1f : 0.3f);
			badges.addView(view);
		}
	}

	public static class Factory implements ViewHolderFactory
	{
		@Override
		public ViewHolder createViewHolder(ViewGroup parent)
		{
			return new QuizBadgeShowcaseItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_group, parent, false));
		}
	}
}
