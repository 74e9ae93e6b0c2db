/*
 * UI tests of DictionaryActivity. Each test opens the screen, waits for background loading, then
 * acts through tabs, list rows, menu items and dialogs. It checks rows, the stored favourites and
 * learning progress, spoken text, and toasts. Verb ids and counts are the bundled data's: 74
 * verbs, 50 irregular and 24 regular.
 */
package com.lorsano.englishverbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.EnglishVerb;
import com.lorsano.englishverbs.objects.VerbType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DictionaryActivityTest extends AppTestCase {

	private final Context mContext = RuntimeEnvironment.getApplication();

	/**
	 * setup() only starts loading, so settle() lets the loaders deliver before any list is read.
	 */
	private static DictionaryActivity open() {
		DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
		settle();
		return activity;
	}

	private static ListView list(DictionaryActivity activity, VerbListType type) {
		return page(activity, type).getListView();
	}

	/**
	 * Only rows on screen exist as child views, so the list is scrolled to the row first. The
	 * child index is the position minus the first visible position; for example, position 45 with
	 * row 40 first visible gives child 5.
	 */
	private static View row(ListView list, String present) {
		int position = presents(list).indexOf(present);
		list.setSelection(position);
		settle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Settling first lets a dialog opened by a menu click appear before the latest one is fetched.
	 */
	private static AlertDialog dialog() {
		settle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		settle();
	}

	@Test
	public void tabsListEachVerbTypeAndRowsShowTheVerb() {
		// Id 23 is expected to be "lie": it is the one favourite and shows 3.5 stars.
		EnglishVerbOpenHelper.addFavourite(mContext, 23);
		EnglishVerbOpenHelper.addOrUpdateLearningProgress(mContext, 23, 3.5f);
		setTranslation("pl");
		DictionaryActivity activity = open();
		ActionBar bar = activity.getSupportActionBar();
		// The fourth tab, index 3, is Favourites; the pages below are looked up by list type, not
		// by tab position.
		assertEquals(4, bar.getTabCount());
		assertEquals("Favourites", bar.getTabAt(3).getText());

		// All lists every verb, 50 irregular plus 24 regular.
		assertEquals(74, list(activity, VerbListType.All).getCount());
		View row = row(list(activity, VerbListType.All), "lie");
		assertEquals("lie", text(row, R.id.word_present));
		assertEquals("(to recline)", text(row, R.id.word_explanation));
		assertEquals("lay", text(row, R.id.word_past));
		assertEquals("lain", text(row, R.id.word_pastParticiple));
		assertEquals("advanced", text(row, R.id.word_difficulty));
		// With the "pl" setting, the Polish translation shows in the row.
		assertEquals("leżeć", text(row, R.id.word_translation));
		assertEquals(View.VISIBLE, row.findViewById(R.id.word_isFavourite).getVisibility());
		assertEquals(3.5f, ((RatingBar) row.findViewById(R.id.word_learningProgress)).getRating(), 0f);
		row = row(list(activity, VerbListType.All), "be");
		assertEquals("was, were", text(row, R.id.word_past));
		assertEquals("basic", text(row, R.id.word_difficulty));
		// The favourite mark is INVISIBLE rather than GONE on non-favourites, so it keeps its
		// space in the row.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.word_isFavourite).getVisibility());

		pick(list(activity, VerbListType.All), "be");
		int lightBlue = mContext.getResources().getColor(R.color.lightBlue);
		// A picked row is marked by a lightBlue background, read back after scrolling the row into
		// view again.
		assertEquals(lightBlue, ((ColorDrawable) row(list(activity, VerbListType.All), "be").getBackground()).getColor());

		// Selecting a tab must move the pager; further down, moving the pager must select the tab,
		// which tests both directions.
		bar.selectTab(bar.getTabAt(1));
		settle();
		assertEquals(1, activity.mViewPager.getCurrentItem());
		ListView irregular = list(activity, VerbListType.Irregular);
		assertEquals(50, irregular.getCount());
		for (int i = 0; i < irregular.getCount(); i++)
			assertEquals(VerbType.Irregular, ((EnglishVerb) irregular.getItemAtPosition(i)).verbType);

		activity.mViewPager.setCurrentItem(2);
		settle();
		assertEquals(2, bar.getSelectedNavigationIndex());
		ListView regular = list(activity, VerbListType.Regular);
		assertEquals(24, regular.getCount());
		for (int i = 0; i < regular.getCount(); i++)
			assertEquals(VerbType.Regular, ((EnglishVerb) regular.getItemAtPosition(i)).verbType);

		bar.selectTab(bar.getTabAt(3));
		settle();
		assertEquals(Collections.singletonList("lie"), presents(list(activity, VerbListType.Favourites)));
	}

	@Test
	public void translationHiddenWithEnglishSetting() {
		// With English chosen, the translation is GONE, so it takes no space at all.
		setTranslation("en");
		DictionaryActivity activity = open();
		assertEquals(View.GONE, row(list(activity, VerbListType.All), "go").findViewById(R.id.word_translation).getVisibility());
	}

	@Test
	public void playSpeaksThePickedVerbsFormsAndNeedsAPick() throws Exception {
		DictionaryActivity activity = open();
		ActionBar bar = activity.getSupportActionBar();
		bar.selectTab(bar.getTabAt(1));
		settle();
		DictionaryListFragment irregular = page(activity, VerbListType.Irregular);

		// Play with nothing picked only shows a toast; the page's speech engine gets no text.
		shadowOf(activity).clickMenuItem(R.id.action_play);
		assertEquals("Pick a verb first", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(speech(irregular)).getLastSpokenText());

		pick(irregular.getListView(), "read");
		shadowOf(activity).clickMenuItem(R.id.action_play);
		// The spoken text lists present, past and past participle forms joined by ", "; "read" is
		// expected to be spoken as "read, red, red".
		assertEquals("read, red, red", shadowOf(speech(irregular)).getLastSpokenText());

		pick(irregular.getListView(), "learn");
		shadowOf(activity).clickMenuItem(R.id.action_play);
		// Each of the two past forms of "learn" is spoken, giving five parts in all.
		assertEquals("learn, learnt, learned, learnt, learned", shadowOf(speech(irregular)).getLastSpokenText());
	}

	@Test
	public void favouriteTogglesThePickedVerbAndIsStored() {
		DictionaryActivity activity = open();
		pick(list(activity, VerbListType.All), "go");
		shadowOf(activity).clickMenuItem(R.id.action_favourite);
		settle();
		assertTrue(verb("go").isFavourite);
		// Id 18 is "go"; the favourite is stored by id as well as set on the shared verb object.
		assertEquals(Arrays.asList(18), EnglishVerbOpenHelper.getAllFavourites(mContext));
		assertEquals(View.VISIBLE, row(list(activity, VerbListType.All), "go").findViewById(R.id.word_isFavourite).getVisibility());
		// Straight to the last tab: its page is made before the one beside it.
		ActionBar bar = activity.getSupportActionBar();
		bar.selectTab(bar.getTabAt(3));
		settle();
		assertEquals(Collections.singletonList("go"), presents(list(activity, VerbListType.Favourites)));

		pick(list(activity, VerbListType.Favourites), "go");
		shadowOf(activity).clickMenuItem(R.id.action_favourite);
		settle();
		assertFalse(verb("go").isFavourite);
		assertTrue(EnglishVerbOpenHelper.getAllFavourites(mContext).isEmpty());
		// Removing the favourite from the Favourites page must also empty that page.
		assertEquals(0, list(activity, VerbListType.Favourites).getCount());
	}

	@Test
	public void learningProgressDialogStoresOnOkOnly() {
		// The stored 1.5 for "go" must be the rating the dialog opens with.
		EnglishVerbOpenHelper.addOrUpdateLearningProgress(mContext, 18, 1.5f);
		DictionaryActivity activity = open();
		shadowOf(activity).clickMenuItem(R.id.action_set_learningprogress);
		assertEquals("Pick a verb first", ShadowToast.getTextOfLatestToast());

		pick(list(activity, VerbListType.All), "go");
		shadowOf(activity).clickMenuItem(R.id.action_set_learningprogress);
		AlertDialog dialog = dialog();
		RatingBar rating = (RatingBar) dialog.findViewById(R.id.ratingBarLearningProgressNew);
		assertEquals(1.5f, rating.getRating(), 0f);
		rating.setRating(3.5f);
		// OK stores the rating in the verb object, in the row and in the database.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(3.5f, verb("go").learningProgress, 0f);
		assertEquals(3.5f, ((RatingBar) row(list(activity, VerbListType.All), "go").findViewById(R.id.word_learningProgress)).getRating(), 0f);
		ArrayList<Float> stored = new ArrayList<Float>();
		assertEquals(Arrays.asList(18), EnglishVerbOpenHelper.getAllLearningProgress(mContext, stored));
		assertEquals(Arrays.asList(3.5f), stored);

		shadowOf(activity).clickMenuItem(R.id.action_set_learningprogress);
		dialog = dialog();
		((RatingBar) dialog.findViewById(R.id.ratingBarLearningProgressNew)).setRating(0.5f);
		// Cancel must leave the stored 3.5 untouched even though the bar was moved to 0.5.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3.5f, verb("go").learningProgress, 0f);
	}

	@Test
	public void filtersNarrowEveryTabAreSavedAndClear() {
		// Two verbs are given high progress so the 5-star filter below keeps only one of them.
		EnglishVerbOpenHelper.addOrUpdateLearningProgress(mContext, 6, 5f);
		EnglishVerbOpenHelper.addOrUpdateLearningProgress(mContext, 2, 4.5f);
		ActivityController<DictionaryActivity> controller = Robolectric.buildActivity(DictionaryActivity.class).setup();
		settle();
		DictionaryActivity activity = controller.get();

		shadowOf(activity).clickMenuItem(R.id.action_filter_difficulty);
		AlertDialog dialog = dialog();
		((Spinner) dialog.findViewById(R.id.spinner_verb_difficulty)).setSelection(2);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Difficulty filter applied", ShadowToast.getTextOfLatestToast());
		// The difficulty filter applies to every tab, not just the current one.
		for (VerbListType type : new VerbListType[] {VerbListType.All, VerbListType.Irregular}) {
			ListView list = list(activity, type);
			assertTrue(list.getCount() > 0);
			for (int i = 0; i < list.getCount(); i++)
				assertEquals(DifficultyLevel.Advanced, ((EnglishVerb) list.getItemAtPosition(i)).difficultyLevel);
		}

		shadowOf(activity).clickMenuItem(R.id.action_filter_progress);
		dialog = dialog();
		((CheckBox) dialog.findViewById(R.id.cbLearningProgress5)).setChecked(true);
		// A turn of the screen keeps the open dialog and its ticks.
		controller.recreate();
		activity = controller.get();
		dialog = dialog();
		assertTrue(((CheckBox) dialog.findViewById(R.id.cbLearningProgress5)).isChecked());
		// The toast names both filters, since the difficulty filter is still on.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Difficulty and learning progress filters applied", ShadowToast.getTextOfLatestToast());
		// Advanced plus 5 stars leaves only "choose", on both the All and Irregular pages.
		assertEquals(Collections.singletonList("choose"), presents(list(activity, VerbListType.All)));
		assertEquals(Collections.singletonList("choose"), presents(list(activity, VerbListType.Irregular)));

		// The filters are kept: a new dictionary screen opens with them.
		ActivityController<DictionaryActivity> again = Robolectric.buildActivity(DictionaryActivity.class).setup();
		settle();
		// The stored filters are announced again when a fresh screen opens.
		assertEquals("Difficulty and learning progress filters applied", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList("choose"), presents(list(again.get(), VerbListType.All)));

		shadowOf(again.get()).clickMenuItem(R.id.action_clear_filters);
		settle();
		// Clearing restores the full counts of 74 and 50.
		assertEquals(74, list(again.get(), VerbListType.All).getCount());
		assertEquals(50, list(again.get(), VerbListType.Irregular).getCount());
	}

	@Test
	public void searchItemHidesPlayAndFavouriteWhileOpen() {
		DictionaryActivity activity = open();
		// The activity keeps its options menu in mMenu, which the test uses to read item
		// visibility.
		Menu menu = activity.mMenu;
		pick(list(activity, VerbListType.All), "go");
		// Play and favourite act on the pick, so they hide while the search item is expanded.
		menu.findItem(R.id.action_search).expandActionView();
		settle();
		assertFalse(menu.findItem(R.id.action_play).isVisible());
		assertFalse(menu.findItem(R.id.action_favourite).isVisible());
		menu.findItem(R.id.action_search).collapseActionView();
		settle();
		assertTrue(menu.findItem(R.id.action_play).isVisible());
		assertTrue(menu.findItem(R.id.action_favourite).isVisible());
		// Reloaded: the pick is gone and every verb is back.
		assertEquals(ListView.INVALID_POSITION, list(activity, VerbListType.All).getCheckedItemPosition());
		assertEquals(74, list(activity, VerbListType.All).getCount());
	}
}
