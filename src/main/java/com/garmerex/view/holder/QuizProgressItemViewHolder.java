/*
 * Binds a QuizProgressItem like any list item, then overwrites its description with a localised
 * count of passed quizzes. Each quiz link is built into its page, and the page's badge is checked
 * with BadgeManager.
 */
package com.garmerex.view.holder;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.garmerex.storm.ui.view.holder.list.ListItemViewHolder;

public class QuizProgressItemViewHolder extends ListItemViewHolder<QuizProgressItem>
{
	public QuizProgressItemViewHolder(View view)
	{
		super(view);
	}

	@Override
	public void populateView(QuizProgressItem model)
	{
		super.populateView(model);

		int completed = 0;
		for (LinkProperty quiz : model.getQuizzes())
		{
			// Each destination is parsed and built as a page on every populate. When building
			// yields null, that quiz counts as not passed.
			QuizPage page = (QuizPage) UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(quiz.getDestination()));
			if (page != null && BadgeManager.getInstance().isAchieved(itemView.getContext(), page.getBadgeId()))
			{
				completed++;
			}
		}

		// TOTAL counts every link, including those whose page failed to build. For example, three
		// links with one badge won give COMPLETED 1 and TOTAL 3, and ContentPageTest expects "0 of
		// 1 tests passed".
		description.setText(LocalisationHelper.localise("_QUIZ_PROGRESS", new Mapping("COMPLETED", completed), new Mapping("TOTAL", model.getQuizzes().size())));
		// Forced visible whatever state the description was left in by the binding in super.
		description.setVisibility(View.VISIBLE);
	}

	public static class Factory implements ViewHolderFactory
	{
		@Override
		public ViewHolder createViewHolder(ViewGroup parent)
		{
			return new QuizProgressItemViewHolder(inflate(parent));
		}
	}
}
