/*
 * Shows a titled group with one row per badge returned by BadgeManager. The group reuses the
 * list_group layout through ListViewHolder.inflate for its title and children ids. Each row is a
 * list_item view inflated through ListItemViewHolder.inflate and filled by hand rather than
 * through a holder, so rows carry no tap listener.
 */
package com.garmerex.view.holder;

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
import com.garmerex.storm.ui.view.holder.list.ListViewHolder;

/**
 * Shows each badge with its icon and title; badges not won yet are faded
 */
public class QuizBadgeShowcaseItemViewHolder extends ViewHolder<QuizBadgeShowcaseItem>
{
	private final TextView title;
	private final LinearLayout children;

	public QuizBadgeShowcaseItemViewHolder(View view)
	{
		super(view);
		title = (TextView) view.findViewById(R.id.title);
		children = (LinearLayout) view.findViewById(R.id.children);
	}

	@Override
	public void populateView(QuizBadgeShowcaseItem model)
	{
		ViewHelper.setText(title, model.getTitle());
		// Clears the rows of an earlier populate, so binding again does not duplicate the badges.
		children.removeAllViews();
		for (BadgeProperty badge : BadgeManager.getInstance().getBadges())
		{
			// Inflated against children for LinearLayout params but not attached until addView
			// below.
			View view = ListItemViewHolder.inflate(children);
			ViewHelper.displayImage((ImageView) view.findViewById(R.id.image), badge.getIcon());
			ViewHelper.setText((TextView) view.findViewById(R.id.title), badge.getTitle());
			// Achievement is looked up per badge with the holder's context: a won badge is drawn
			// at full alpha, one not yet won at 0.3. QuizTest reads this alpha after a pass.
			view.setAlpha(BadgeManager.getInstance().isAchieved(itemView.getContext(), badge.getId()) ? 1f : 0.3f);
			children.addView(view);
		}
	}

	public static class Factory implements ViewHolderFactory
	{
		@Override
		public ViewHolder createViewHolder(ViewGroup parent)
		{
			// Uses the group layout, not list_item, because binding needs the title and children
			// ids.
			return new QuizBadgeShowcaseItemViewHolder(ListViewHolder.inflate(parent));
		}
	}
}
