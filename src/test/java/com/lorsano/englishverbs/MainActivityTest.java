/*
 * Starts the main screen under Robolectric and checks its four summary lines, first on an empty
 * store and then after favourites, learning progress and quiz results are written through
 * EnglishVerbOpenHelper before the activity is built. The counts are read only after the loading
 * ProgressDialog has closed, so each test calls settle() first.
 */
package com.lorsano.englishverbs;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestCase {

	/**
	 * The cast fails if the id names a view that isn't a TextView.
	 */
	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsCountsOfShippedVerbs() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("74 verbs in the dictionary", text(activity, R.id.textViewVerbs));
		assertEquals("0 verbs are favourites", text(activity, R.id.textViewFavs));
		assertEquals("0 verbs learned", text(activity, R.id.textViewLearned));
		assertEquals("No quiz taken yet", text(activity, R.id.textViewQuiz));
	}

	@Test
	public void startShowsStoredFavouriteProgressAndQuizResult() {
		Context context = RuntimeEnvironment.getApplication();
		EnglishVerbOpenHelper.addFavourite(context, 18);
		EnglishVerbOpenHelper.addOrUpdateLearningProgress(context, 18, 5f);
		// Only verb 18, at 5 stars, counts toward "1 verb learned"; verb 2 at 4.5 does not.
		EnglishVerbOpenHelper.addOrUpdateLearningProgress(context, 2, 4.5f);
		EnglishVerbOpenHelper.insertQuizResult(context, new Date(1000000000000L), 3, 5, 0);
		// The later timestamp is the one shown: 7 of 9 is 77.8%, shown rounded as 78%.
		EnglishVerbOpenHelper.insertQuizResult(context, new Date(1600000000000L), 7, 9, 1);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		assertEquals("1 verb is a favourite", text(activity, R.id.textViewFavs));
		assertEquals("1 verb learned", text(activity, R.id.textViewLearned));
		assertEquals("Last quiz: 7/9 correct (78%)", text(activity, R.id.textViewQuiz));
	}
}
