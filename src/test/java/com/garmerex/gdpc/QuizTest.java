/*
 * Robolectric tests of the quiz flow: the four-question first aid test from the home screen, the
 * pass and fail results, the won badge, sharing, the rating prompt, and each question type's
 * correctness built straight from JSON. The answer helper drives the quiz activity through the
 * ViewPager and the Next button. It returns the results intent unopened, so each test decides when
 * to open it. answer sets home and quiz, and next, text and page read them, so those helpers work
 * only after answer has run.
 */
package com.garmerex.gdpc;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garmerex.AppTest;
import com.garmerex.gdpc.fa.R;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.factory.IntentFactory;
import com.garmerex.storm.ui.lib.factory.ViewBuilder;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.quiz.AreaQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.SliderQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.TextQuizItem;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen lets every view of each question lay out, so taps find their texts.
 */
@Config(qualifiers = "w480dp-h1600dp")
public class QuizTest extends AppTest
{
	private View home;
	private QuizContentActivity quiz;

	/**
	 * Opens the quiz from the home screen's tests tab and answers it, the text question right or not
	 */
	private Intent answer(boolean right) throws Exception
	{
		// Kept so that a test can later check the badge row shown on this home screen.
		home = home();
		tap(home, "First aid test");
		quiz = (QuizContentActivity) open(started());
		assertEquals("Question 1 of 4", text(R.id.question_number));
		// The first question takes two choices: Danger plus Breathing counts as right, Danger plus
		// Shoes as wrong.
		tap(page(0), "Danger");
		tap(page(0), right ? "Breathing" : "Shoes");
		// next checks the question counter and the button label after each move; on the last
		// question the button reads Finish.
		next("Question 2 of 4", "Next");
		tap(page(1), "Red");
		next("Question 3 of 4", "Next");
		((SeekBar) page(2).findViewById(R.id.slider)).setProgress(20);
		next("Question 4 of 4", "Finish");
		View area = page(3).findViewById(R.id.image);
		// A single ACTION_UP at the image centre selects that point, and the results count the
		// fourth question as right.
		area.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, area.getWidth() / 2f, area.getHeight() / 2f, 0));
		// Finish on the last question starts the results activity.
		quiz.findViewById(R.id.next).performClick();
		Intent results = started();
		assertEquals(QuizResultsActivity.class.getName(), results.getComponent().getClassName());
		// The results point back at the quiz page, which Try again reuses.
		assertEquals("cache://pages/quiz.json", results.getStringExtra(IntentFactory.EXTRA_PAGE_URI));
		return results;
	}

	private void next(String question, String button)
	{
		// Idling lets the pager move and relabel before the checks.
		quiz.findViewById(R.id.next).performClick();
		idle();
		assertEquals(question, text(R.id.question_number));
		assertEquals(button, text(R.id.next));
	}

	private String text(int id)
	{
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	/**
	 * The view of the question at this position
	 */
	private View page(int position)
	{
		// ViewPager children are not kept in page order, so a page is found by its left edge: on a
		// pager W pixels wide, position 2 sits at left 2W. Returns null when that page is not laid
		// out.
		ViewPager pager = (ViewPager) quiz.findViewById(R.id.pager);
		for (int index = 0; index < pager.getChildCount(); index++)
		{
			if (pager.getChildAt(index).getLeft() == position * pager.getWidth())
			{
				return pager.getChildAt(index);
			}
		}

		return null;
	}

	@Test
	public void allRightShowsAndWinsTheBadgeAndSharesIt() throws Exception
	{
		Intent results = answer(true);
		// One flag per question, in order.
		assertArrayEquals(new boolean[]{true, true, true, true}, results.getBooleanArrayExtra("storm_quiz.results"));
		View win = open(results).findViewById(android.R.id.content);
		assertTrue(texts(win).containsAll(java.util.Arrays.asList("First aider", "You passed the first aid test", "Share", "Home")));
		assertTrue(BadgeManager.getInstance().isAchieved(app, "first_aid"));
		// No rating prompt appears on a first win.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The title's grandparent is the badge row whose alpha the showcase sets: 1 when won, 0.3
		// otherwise.
		assertEquals(1f, ((View) find(home, "First aider").getParent().getParent()).getAlpha(), 0);

		tap(win, "Share");
		// Share goes through a chooser, so the share intent itself sits in the chooser's
		// EXTRA_INTENT.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("content://com.garmerex.gdpc.kna.provider/cache/badge.png", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		tap(win, "Home");
		assertEquals(MainTabbedActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void theThirdWinAsksOnceToRate() throws Exception
	{
		// Two wins are already counted, so this win is the third.
		preferences.edit().putInt("rate_this_app", 2).apply();
		open(answer(true));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate First Aid", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// With checkActivities on, an unresolvable start throws, so clicking rate passes only if
		// the app handles a missing store app.
		shadowOf(app).checkActivities(true);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// The negative button opts out, and the counter has moved from 2 to 3.
		assertTrue(preferences.getBoolean("dont_rate_this_app", false));
		assertEquals(3, preferences.getInt("rate_this_app", 0));

		// With the opt-out cleared, a fourth win still shows no prompt, so the prompt is tied to
		// the third win alone.
		ShadowAlertDialog.reset();
		preferences.edit().putBoolean("dont_rate_this_app", false).apply();
		open(answer(true));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void eachKindOfQuestionIsRightOnlyWithItsAnswer()
	{
		ViewBuilder builder = UiSettings.getInstance().getViewBuilder();
		// limit 2 with answer 0 and 2: the third toggle is refused while two are selected, leaving
		// 0 and 1, which is wrong. Untoggling 1 and then toggling 2 leaves exactly 0 and 2.
		TextQuizItem text = (TextQuizItem) builder.build("{'class': 'TextSelectionQuestion', 'limit': 2, 'answer': [0, 2]}", QuizItem.class);
		text.toggle(0);
		text.toggle(1);
		text.toggle(2);
		assertFalse(text.isSelected(2) || text.isCorrect());
		text.toggle(1);
		text.toggle(2);
		assertTrue(text.isCorrect());

		// Starting on the answer counts as right at once, and moving the slider by one makes it
		// wrong.
		SliderQuizItem slider = (SliderQuizItem) builder.build("{'class': 'ImageSliderSelectionQuestion', 'initialPosition': 3, 'answer': 3}", QuizItem.class);
		assertTrue(slider.isCorrect());
		slider.setValue(4);
		assertFalse(slider.isCorrect());

		// The answer is a triangle with corners at 0,0 and 1,0 and 0,1. Nothing is selected at
		// first; 0.8,0.8 lies outside it (0.8 + 0.8 > 1) and 0.2,0.3 inside (0.5 < 1).
		AreaQuizItem area = (AreaQuizItem) builder.build("{'class': 'AreaSelectionQuestion', 'answer': [{'x': 0, 'y': 0}, {'x': 1, 'y': 0}, {'x': 0, 'y': 1}]}", QuizItem.class);
		assertFalse(area.isCorrect());
		area.select(0.8f, 0.8f);
		assertFalse(area.isCorrect());
		area.select(0.2f, 0.3f);
		assertTrue(area.isCorrect());
	}

	@Test
	public void aWrongAnswerLosesAndRetryStartsTheQuizAgain() throws Exception
	{
		Intent results = answer(false);
		// Only the first question, answered with Shoes, is wrong, and that alone fails the quiz.
		assertArrayEquals(new boolean[]{false, true, true, true}, results.getBooleanArrayExtra("storm_quiz.results"));
		View lose = open(results).findViewById(android.R.id.content);
		assertTrue(texts(lose).contains("Not quite: you did not pass this time."));
		// Try again reopens the quiz activity on the same page URI.
		tap(lose, "Try again");
		Intent retry = started();
		assertEquals(QuizContentActivity.class.getName(), retry.getComponent().getClassName());
		assertEquals("cache://pages/quiz.json", retry.getStringExtra(IntentFactory.EXTRA_PAGE_URI));
	}
}
