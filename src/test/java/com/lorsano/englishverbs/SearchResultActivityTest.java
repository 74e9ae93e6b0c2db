/*
 * Opens SearchResultActivity with a typed query, with a new query sent to the running screen, and
 * with a picked suggestion. It checks which verbs are listed and in what order, and what the menu
 * does to the single listed verb.
 */
package com.lorsano.englishverbs;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchResultActivityTest extends AppTestCase {

	/**
	 * Settles after setup so the result list is filled before a test reads it.
	 */
	private static SearchResultActivity open(Intent intent) {
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	private static ListView results(SearchResultActivity activity) {
		return page(activity, VerbListType.All).getListView();
	}

	/** What the search box does as the user types: it asks the provider for suggestions. */
	static Cursor suggest(String query) {
		// limit=50 travels as a URI query parameter, and the typed text is the single selection
		// argument that fills the ? in " ?".
		return RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://" + EnglishVerbProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "?limit=50"),
				null, " ?", new String[] {query}, null);
	}

	@Test
	public void searchListsMatchingVerbsBestRankFirst() {
		suggest("ri").close();
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "ri");
		SearchResultActivity activity = open(intent);
		// Rank sets the order: ride starts with "ri"; bring, drink, drive and write only contain
		// it in the present form; carry and try match only through carried and tried.
		assertEquals(Arrays.asList("ride", "bring", "drink", "drive", "write", "carry", "try"), presents(results(activity)));

		// onNewIntent reruns the search on the same activity; swim is found through its past
		// participle swum.
		activity.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "swum"));
		settle();
		assertEquals(Collections.singletonList("swim"), presents(results(activity)));
	}

	@Test
	public void pickedSuggestionListsThatVerbAndItsMenuActsOnIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// A picked suggestion arrives as ACTION_VIEW whose data is the verb id, here 18 for go.
		SearchResultActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("18")));
		assertEquals(Collections.singletonList("go"), presents(results(activity)));

		// One verb listed: the menu acts on it with no pick.
		shadowOf(activity).clickMenuItem(R.id.menu_play);
		assertEquals("go, went, gone", shadowOf(speech(page(activity, VerbListType.All))).getLastSpokenText());

		shadowOf(activity).clickMenuItem(R.id.menu_mark_favourite);
		settle();
		assertTrue(verb("go").isFavourite);
		assertEquals(Arrays.asList(18), EnglishVerbOpenHelper.getAllFavourites(context));

		shadowOf(activity).clickMenuItem(R.id.menu_set_learning_progress);
		settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.ratingBarLearningProgressNew)).setRating(2f);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(2f, verb("go").learningProgress, 0f);
		// getAllLearningProgress returns the verb ids and fills stored with their ratings at the
		// same indexes.
		ArrayList<Float> stored = new ArrayList<Float>();
		assertEquals(Arrays.asList(18), EnglishVerbOpenHelper.getAllLearningProgress(context, stored));
		assertEquals(Arrays.asList(2f), stored);
	}
}
