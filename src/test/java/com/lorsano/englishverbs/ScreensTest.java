/*
 * Drives six screens through Robolectric and checks what they share: the translation setting, the
 * main menu's links to settings and credits, the feedback menu item and the ad banner. Each shared
 * check loops over rows of an activity controller and view ids. It passes the activity's
 * toString() as the assertion message, so a failure names the screen.
 */
package com.lorsano.englishverbs;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.preference.ListPreference;
import android.support.v7.app.ActionBar;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.VerbType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, credits, feedback and the ad banner, which every screen shares. */
public class ScreensTest extends AppTestCase {

	/**
	 * Extras TestChoiceActivity needs to start a quiz over all difficulty levels and verb types;
	 * typed picks the free-entry quiz over multiple choice.
	 */
	private static Intent quizIntent(boolean typed) {
		return new Intent(RuntimeEnvironment.getApplication(), TestChoiceActivity.class)
				.putExtra(TestChoiceActivity.BUNDLE_TEST_TYPE_MANUAL, typed)
				.putExtra(TestChoiceActivity.BUNDLE_DIFFICULTY, DifficultyLevel.All)
				.putExtra(TestChoiceActivity.BUNDLE_VERB_TYPE, VerbType.All);
	}

	/**
	 * SearchResultActivity is opened with a search for "go" so it has results to show.
	 */
	private static Intent searchIntent() {
		return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "go");
	}

	@Test
	public void settingsOfferTheTranslationsAndShowTheChosenOne() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		@SuppressWarnings("deprecation")
		ListPreference translation = (ListPreference) activity.findPreference(Helper.PREFERENCE_TRANSLATION);
		assertArrayEquals(new CharSequence[] {"English", "Polish"}, translation.getEntries());
		assertArrayEquals(new CharSequence[] {"en", "pl"}, translation.getEntryValues());
		// The summary shows the label of the stored value, not the value: "en" shows as English,
		// and after setValue("pl") it shows Polish, which Helper.getTranslationSetting then
		// returns.
		assertEquals("English", translation.getSummary());

		translation.setValue("pl");
		assertEquals("Polish", translation.getSummary());
		assertEquals("pl", Helper.getTranslationSetting(activity));
	}

	@Test
	public void mainMenuOpensSettingsAndCreditsWithItsLink() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// getNextStartedActivity takes the started intent off the queue, so the credits check
		// below sees only the second intent.
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.menu_credits);
		Intent credits = shadowOf(main).getNextStartedActivity();
		assertEquals(CreditsActivity.class.getName(), credits.getComponent().getClassName());

		CreditsActivity activity = Robolectric.buildActivity(CreditsActivity.class, credits).setup().get();
		TextView licence = (TextView) activity.findViewById(R.id.licenceText);
		assertTrue(licence.getMovementMethod() instanceof LinkMovementMethod);
		// The licence must hold exactly one link, and the LinkMovementMethod is what lets a tap on
		// it respond.
		URLSpan[] links = ((Spanned) licence.getText()).getSpans(0, licence.getText().length(), URLSpan.class);
		assertEquals(1, links.length);
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}

	@Test
	public void feedbackFromEveryScreenOffersAnEmail() {
		// Rows pair a screen with its feedback item id: the main and search screens use
		// menu_feedback, the others action_feedback.
		Object[][] screens = {
				{Robolectric.buildActivity(MainActivity.class), R.id.menu_feedback},
				{Robolectric.buildActivity(DictionaryActivity.class), R.id.action_feedback},
				{Robolectric.buildActivity(SearchResultActivity.class, searchIntent()), R.id.menu_feedback},
				{Robolectric.buildActivity(TestStartActivity.class), R.id.action_feedback},
				{Robolectric.buildActivity(TestChoiceActivity.class, quizIntent(false)), R.id.action_feedback},
				{Robolectric.buildActivity(LearningProgressActivity.class), R.id.action_feedback}};
		for (Object[] screen : screens) {
			Activity activity = ((ActivityController<?>) screen[0]).setup().get();
			settle();
			shadowOf(activity).clickMenuItem((Integer) screen[1]);
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(activity.toString(), Intent.ACTION_CHOOSER, chooser.getAction());
			// The chooser carries the mail intent in EXTRA_INTENT; that intent must be a send of
			// type message/rfc822 with one recipient and the fixed subject.
			Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, email.getAction());
			assertEquals("message/rfc822", email.getType());
			assertEquals(Arrays.asList("feedback@mail.example"), Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
			assertEquals("English Verbs feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
		}
	}

	@Test
	public void bannerShowsWhileAScreenWithAnAdAreaIsResumed() {
		// Each row gives a screen, the LinearLayout its banner goes into, and one of the screen's
		// own views used to show that nothing else is removed.
		Object[][] screens = {
				{Robolectric.buildActivity(DictionaryActivity.class), R.id.ads_dictionaryActivity, R.id.vpDictionary},
				{Robolectric.buildActivity(SearchResultActivity.class, searchIntent()), R.id.linearLayoutMain, R.id.searchListFragment},
				{Robolectric.buildActivity(TestStartActivity.class), R.id.adViewParent, R.id.questionnumber_edittext},
				{Robolectric.buildActivity(TestChoiceActivity.class, quizIntent(false)), R.id.adTopLayout, R.id.verbTextView},
				{Robolectric.buildActivity(LearningProgressActivity.class), R.id.ad_placeholder, R.id.tlProgress}};
		for (Object[] screen : screens) {
			ActivityController<?> controller = ((ActivityController<?>) screen[0]).setup();
			settle();
			LinearLayout area = (LinearLayout) controller.get().findViewById((Integer) screen[1]);
			View banner = area.getChildAt(area.getChildCount() - 1);
			assertTrue(controller.get().toString(), banner instanceof AdView);
			assertEquals(View.VISIBLE, banner.getVisibility());
			controller.pause();
			// Pausing removes the banner outright, leaving the container with no children;
			// resuming puts an AdView back at the end. If the banner were missing, getChildAt(-1)
			// would return null and the instanceof check would fail.
			assertEquals(0, area.getChildCount());
			controller.resume();
			assertTrue(area.getChildAt(area.getChildCount() - 1) instanceof AdView);
			// Only the banner goes: the screen's own views stay.
			assertNotNull(controller.get().toString(), controller.get().findViewById((Integer) screen[2]));
		}

		// The typed quiz hides its ad area with GONE.
		TestChoiceActivity typed = Robolectric.buildActivity(TestChoiceActivity.class, quizIntent(true)).setup().get();
		assertEquals(View.GONE, typed.findViewById(R.id.adTopLayout).getVisibility());
	}
}
