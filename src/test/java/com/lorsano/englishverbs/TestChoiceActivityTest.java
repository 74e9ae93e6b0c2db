/*
 * Runs TestChoiceActivity quizzes under Robolectric and checks asking, grading, scoring and
 * ending. It also checks what each answer writes to the learning progress, favourites and quiz
 * results stored through EnglishVerbOpenHelper. Every quiz comes from start() as a favourites-only
 * quiz with one favourite, so the asked verb is known in advance. Answers are found by their
 * visible text, because the test doesn't rely on which radio button holds which answer.
 */
package com.lorsano.englishverbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.QuizResult;
import com.lorsano.englishverbs.objects.VerbType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TestChoiceActivityTest extends AppTestCase {

	/**
	 * The four multiple-choice buttons; answer() and wrongAnswer() search them in this order.
	 */
	private static final int[] ANSWERS = {R.id.radioAnswer1, R.id.radioAnswer2, R.id.radioAnswer3, R.id.radioAnswer4};

	private final Context mContext = RuntimeEnvironment.getApplication();

	/** A favourites-only quiz, as TestStartActivity starts it, so the favourite verb is asked. */
	private ActivityController<TestChoiceActivity> start(int verbId, int questions, boolean typed, boolean showPresent) {
		// Stored before the activity is built, so the verb is already a favourite when the quiz
		// starts.
		EnglishVerbOpenHelper.addFavourite(mContext, verbId);
		Intent intent = new Intent(mContext, TestChoiceActivity.class)
				.putExtra(TestChoiceActivity.BUNDLE_FAVOURITES_ONLY, true)
				.putExtra(TestChoiceActivity.BUNDLE_USE_LEARNING_PROGRESS, true)
				.putExtra(TestChoiceActivity.BUNDLE_DONT_USE_5_STAR, true)
				.putExtra(TestChoiceActivity.BUNDLE_TEST_TYPE_MANUAL, typed)
				.putExtra(TestChoiceActivity.BUNDLE_SHOW_PRESENT, showPresent)
				.putExtra(TestChoiceActivity.BUNDLE_NUMBER_OF_QUESTIONS, questions)
				.putExtra(TestChoiceActivity.BUNDLE_DIFFICULTY, DifficultyLevel.All)
				.putExtra(TestChoiceActivity.BUNDLE_VERB_TYPE, VerbType.All);
		ActivityController<TestChoiceActivity> controller = Robolectric.buildActivity(TestChoiceActivity.class, intent).setup();
		settle();
		return controller;
	}

	private static String text(TestChoiceActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The whole label must match exactly; a label that no button shows fails the test instead of
	 * returning null.
	 */
	private static RadioButton answer(TestChoiceActivity activity, String text) {
		for (int id : ANSWERS)
			if (text(activity, id).equals(text))
				return (RadioButton) activity.findViewById(id);
		throw new AssertionError("no answer " + text);
	}

	/**
	 * Picks the first button in ANSWERS order whose label differs from right, so which wrong
	 * answer is chosen depends on where the activity placed the answers.
	 */
	private static RadioButton wrongAnswer(TestChoiceActivity activity, String right) {
		for (int id : ANSWERS)
			if (!text(activity, id).equals(right))
				return (RadioButton) activity.findViewById(id);
		throw new AssertionError();
	}

	/**
	 * The ratings are filled at the same indexes as the returned ids; a verb with no stored rating
	 * gives index -1, and progress.get(-1) then throws.
	 */
	private float storedProgress(int verbId) {
		ArrayList<Float> progress = new ArrayList<Float>();
		int index = EnglishVerbOpenHelper.getAllLearningProgress(mContext, progress).indexOf(verbId);
		return progress.get(index);
	}

	@Test
	public void multipleChoiceAsksChecksScoresAndMovesOn() {
		EnglishVerbOpenHelper.addOrUpdateLearningProgress(mContext, 23, 2f);
		// Verb 23 starts at 2 stars, so each answer's effect on the rating can be read off.
		ActivityController<TestChoiceActivity> controller = start(23, 5, false, true);
		TestChoiceActivity activity = controller.get();
		assertEquals("lie", text(activity, R.id.verbTextView));
		assertEquals("(to recline)", text(activity, R.id.verbExplanationTextView));
		assertEquals("Question 1/5", text(activity, R.id.questionCountText));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.favouriteIconImage).getVisibility());
		assertEquals(2f, ((RatingBar) activity.findViewById(R.id.ratingBarWithFavourite)).getRating(), 0f);
		List<String> texts = new ArrayList<String>();
		for (int id : ANSWERS)
			texts.add(text(activity, id));
		assertEquals(4, new HashSet<String>(texts).size());
		// The wrong options pair the correct present with other past forms, and one is the
		// regular-style lieed built for this irregular verb.
		assertTrue(texts.containsAll(Arrays.asList("lie, lay, lain", "lie, lie, lie", "lie, lay, lay", "lie, lieed, lieed")));

		assertEquals("Check", shadowOf(activity).getOptionsMenu().findItem(R.id.action_next).getTitle());
		// Check with nothing picked only shows a toast; the question stays open.
		shadowOf(activity).clickMenuItem(R.id.action_next);
		assertEquals("Please answer first", ShadowToast.getTextOfLatestToast());
		assertEquals("What are the right forms?", text(activity, R.id.answerCorrectText));

		RadioButton wrong = wrongAnswer(activity, "lie, lay, lain");
		wrong.performClick();
		// A turn of the screen keeps the question, the answers and the pick.
		controller.recreate();
		settle();
		activity = controller.get();
		assertEquals("lie", text(activity, R.id.verbTextView));
		assertTrue(answer(activity, wrong.getText().toString()).isChecked());

		shadowOf(activity).clickMenuItem(R.id.action_next);
		assertEquals("Wrong", text(activity, R.id.answerCorrectText));
		assertEquals("Next", shadowOf(activity).getOptionsMenu().findItem(R.id.action_next).getTitle());
		assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_skip).isVisible());
		// Looked up again by label because the rebuilt activity has new views.
		wrong = answer(activity, wrong.getText().toString());
		assertTrue((wrong.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(activity.getResources().getColor(R.color.wrong_answer), wrong.getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.correct_answer), answer(activity, "lie, lay, lain").getCurrentTextColor());
		assertEquals("Correct: 0/1 (0%)", text(activity, R.id.correctCountText));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.correctCountText).getVisibility());
		// A wrong answer takes half a star: 2 becomes 1.5, both on the verb in memory and in the
		// store.
		assertEquals(1.5f, verb("lie").learningProgress, 0f);
		assertEquals(1.5f, storedProgress(23), 0f);

		shadowOf(activity).clickMenuItem(R.id.action_next);
		assertEquals("Question 2/5", text(activity, R.id.questionCountText));
		assertEquals(0, answer(activity, "lie, lay, lain").getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
		answer(activity, "lie, lay, lain").performClick();
		shadowOf(activity).clickMenuItem(R.id.action_next);
		assertEquals("Correct!", text(activity, R.id.answerCorrectText));
		assertEquals("Correct: 1/2 (50%)", text(activity, R.id.correctCountText));
		// A right answer adds a whole star: 1.5 becomes 2.5.
		assertEquals(2.5f, storedProgress(23), 0f);

		// Next moves to question 3, which is skipped, so the screen shows 4/5 with one skip.
		shadowOf(activity).clickMenuItem(R.id.action_next);
		shadowOf(activity).clickMenuItem(R.id.action_skip);
		assertEquals("Question 4/5", text(activity, R.id.questionCountText));
		assertEquals("Skipped: 1", text(activity, R.id.skippedCountText));

		// markFav toggles, so on a favourite verb it removes it from the store and hides the icon.
		shadowOf(activity).clickMenuItem(R.id.action_markFav);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.favouriteIconImage).getVisibility());
		assertTrue(EnglishVerbOpenHelper.getAllFavourites(mContext).isEmpty());
	}

	@Test
	public void typedQuizGradesEachFormAndShowsTheRightOnes() {
		setTranslation("pl");
		// With the Polish translation and the present form not shown, the question shows the
		// translation instead of go, and the present form must be typed as well.
		TestChoiceActivity activity = start(18, 5, true, false).get();
		assertEquals("iść, jechać", text(activity, R.id.verbTextView));
		EditText present = (EditText) activity.findViewById(R.id.question_freeentry_present_answer);
		assertTrue(present.isEnabled());
		assertEquals("", present.getText().toString());
		present.setText("go");
		((EditText) activity.findViewById(R.id.question_freeentry_past_answer)).setText(" Went ");
		((EditText) activity.findViewById(R.id.question_freeentry_pastparticiple_answer)).setText("goed");
		shadowOf(activity).clickMenuItem(R.id.action_next);

		assertEquals("Wrong", text(activity, R.id.answerCorrectText));
		int green = activity.getResources().getColor(R.color.green);
		assertEquals(green, present.getCurrentTextColor());
		assertEquals(green, ((EditText) activity.findViewById(R.id.question_freeentry_past_answer)).getCurrentTextColor());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.question_freeentry_pastparticiple_answer).getVisibility());
		TextView shown = (TextView) activity.findViewById(R.id.question_freeentry_pastparticiple_correct);
		assertEquals(View.VISIBLE, shown.getVisibility());
		// The wrong entry's field is hidden, and a text view shows the typed word struck through,
		// followed by the right form.
		assertEquals("goed gone", shown.getText().toString());
		Spanned spanned = (Spanned) shown.getText();
		StrikethroughSpan[] strikes = spanned.getSpans(0, spanned.length(), StrikethroughSpan.class);
		assertEquals(1, strikes.length);
		assertEquals("goed", spanned.subSequence(spanned.getSpanStart(strikes[0]), spanned.getSpanEnd(strikes[0])).toString());
		// After the wrong answer verb 18 is stored at 0 stars; the right answer on the next
		// question raises it to 1.
		assertEquals(0f, storedProgress(18), 0f);

		shadowOf(activity).clickMenuItem(R.id.action_next);
		present.setText("go");
		((EditText) activity.findViewById(R.id.question_freeentry_past_answer)).setText("went");
		((EditText) activity.findViewById(R.id.question_freeentry_pastparticiple_answer)).setText("gone");
		shadowOf(activity).clickMenuItem(R.id.action_next);
		assertEquals("Correct!", text(activity, R.id.answerCorrectText));
		assertEquals(1f, storedProgress(18), 0f);
		assertEquals(View.GONE, activity.findViewById(R.id.adTopLayout).getVisibility());
	}

	@Test
	public void lastQuestionEndsTheQuizStoresItAndTheMainScreenShowsIt() {
		// Two questions: the first is answered right and the second skipped, and skipping the last
		// question ends the quiz.
		TestChoiceActivity activity = start(18, 2, false, true).get();
		answer(activity, "go, went, gone").performClick();
		shadowOf(activity).clickMenuItem(R.id.action_next);
		// The first Next checks the answer and the second moves on to question 2.
		shadowOf(activity).clickMenuItem(R.id.action_next);
		shadowOf(activity).clickMenuItem(R.id.action_skip);

		assertEquals("Quiz finished: 1/1 correct (100%)", ShadowToast.getTextOfLatestToast());
		QuizResult result = EnglishVerbOpenHelper.getLastQuizResult(mContext);
		// The result counts answered and skipped questions separately: 1 right of 1 answered, plus
		// 1 skipped.
		assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(result.correctCount, result.answeredCount, result.skippedCount));
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// A main screen built from the intent with FLAG_ACTIVITY_CLEAR_TOP shows the stored
		// result.
		assertNotEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		settle();
		assertEquals("Last quiz: 1/1 correct (100%)", ((TextView) mainActivity.findViewById(R.id.textViewQuiz)).getText().toString());
	}

	@Test
	public void favouritesOnlyQuizEndsWhenNoFavouriteIsLeft() {
		TestChoiceActivity activity = start(18, 5, false, true).get();
		// Removing the only favourite leaves nothing to ask, so the next skip ends the quiz.
		shadowOf(activity).clickMenuItem(R.id.action_markFav);
		shadowOf(activity).clickMenuItem(R.id.action_skip);
		assertEquals("No favourite verb left. Quiz finished: 0/0 correct (0%)", ShadowToast.getTextOfLatestToast());
		// With nothing answered, all five questions are stored as skipped.
		assertEquals(5, EnglishVerbOpenHelper.getLastQuizResult(mContext).skippedCount);
		assertFalse(shadowOf(activity).getNextStartedActivity() == null);
	}
}
