/*
 * Drives TestStartActivity's option form under Robolectric. It covers the first-time defaults, the
 * options it saves and passes to TestChoiceActivity as extras, when it offers the show-present
 * choice, and the checks that keep a quiz from starting. The extras are read by literal key names,
 * so the BUNDLE_ constants must hold those same strings.
 */
package com.lorsano.englishverbs;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.VerbType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TestStartActivityTest extends AppTestCase {

	private static TestStartActivity open() {
		return Robolectric.buildActivity(TestStartActivity.class).setup().get();
	}

	private static boolean checked(TestStartActivity activity, int id) {
		return ((CompoundButton) activity.findViewById(id)).isChecked();
	}

	/**
	 * The count goes in as raw text; the activity parses and range-checks it only when start is
	 * pressed.
	 */
	private static void setCount(TestStartActivity activity, String count) {
		((EditText) activity.findViewById(R.id.questionnumber_edittext)).setText(count);
	}

	@Test
	public void firstTimeShowsDefaultsAndStartSavesAndPassesTheChosenOptions() {
		setTranslation("pl");
		TestStartActivity activity = open();
		assertEquals("20", ((EditText) activity.findViewById(R.id.questionnumber_edittext)).getText().toString());
		assertTrue(checked(activity, R.id.uselearningprogress_checkbox));
		assertTrue(checked(activity, R.id.dontuse5star_checkbox));
		assertFalse(checked(activity, R.id.favonly_checkBox));
		assertTrue(checked(activity, R.id.typeauto_radioButton));
		View showPresent = activity.findViewById(R.id.showpresent_checkbox);
		// Show-present belongs to the typed quiz, and the form starts on the automatic one.
		assertEquals(View.GONE, showPresent.getVisibility());

		activity.findViewById(R.id.typemanual_radioButton).performClick();
		assertEquals(View.VISIBLE, showPresent.getVisibility());
		// Each click flips a checked box, which is why all three extras below carry false.
		showPresent.performClick();
		activity.findViewById(R.id.uselearningprogress_checkbox).performClick();
		activity.findViewById(R.id.dontuse5star_checkbox).performClick();
		((Spinner) activity.findViewById(R.id.difficultylevel_spinner)).setSelection(2);
		((Spinner) activity.findViewById(R.id.verbtype_spinner)).setSelection(1);
		setCount(activity, "7");
		shadowOf(activity).clickMenuItem(R.id.action_start_test);

		Intent quiz = shadowOf(activity).getNextStartedActivity();
		assertEquals(TestChoiceActivity.class.getName(), quiz.getComponent().getClassName());
		assertEquals(7, quiz.getIntExtra("BUNDLE_NUMBER_OF_QUESTIONS", 0));
		assertTrue(quiz.getBooleanExtra("BUNDLE_TEST_TYPE_MANUAL", false));
		assertFalse(quiz.getBooleanExtra("BUNDLE_SHOW_PRESENT", true));
		assertFalse(quiz.getBooleanExtra("BUNDLE_USE_LEARNING_PROGRESS", true));
		assertFalse(quiz.getBooleanExtra("BUNDLE_DONT_USE_5_STAR", true));
		assertFalse(quiz.getBooleanExtra("BUNDLE_FAVOURITES_ONLY", true));
		assertEquals(DifficultyLevel.Advanced, quiz.getSerializableExtra("BUNDLE_DIFFICULTY"));
		assertEquals(VerbType.Irregular, quiz.getSerializableExtra("BUNDLE_VERB_TYPE"));

		// A second form restores the saved options instead of the defaults, and switching back to
		// the automatic quiz hides show-present again.
		TestStartActivity again = open();
		assertEquals("7", ((EditText) again.findViewById(R.id.questionnumber_edittext)).getText().toString());
		assertTrue(checked(again, R.id.typemanual_radioButton));
		assertFalse(checked(again, R.id.uselearningprogress_checkbox));
		assertFalse(checked(again, R.id.showpresent_checkbox));
		assertEquals(2, ((Spinner) again.findViewById(R.id.difficultylevel_spinner)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) again.findViewById(R.id.verbtype_spinner)).getSelectedItemPosition());
		again.findViewById(R.id.typeauto_radioButton).performClick();
		assertEquals(View.GONE, again.findViewById(R.id.showpresent_checkbox).getVisibility());
	}

	@Test
	public void showPresentIsOfferedOnlyWithPolishAndAlwaysOnWithEnglish() {
		setTranslation("en");
		// Show-present is stored as false, yet with English the checkbox stays hidden and the quiz
		// is still told to show the present form.
		Helper.putPreferencesBoolean(RuntimeEnvironment.getApplication(), Helper.PREFERENCE_TESTSTART_SHOW_PRESENT, false);
		TestStartActivity activity = open();
		activity.findViewById(R.id.typemanual_radioButton).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.showpresent_checkbox).getVisibility());
		shadowOf(activity).clickMenuItem(R.id.action_start_test);
		assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("BUNDLE_SHOW_PRESENT", false));
	}

	@Test
	public void startRefusesAWrongCountOrMissingFavourites() {
		TestStartActivity activity = open();
		// 4 and 501 lie just outside the range 5 to 500, and "twenty" isn't a number; each gets
		// the same toast and starts nothing.
		for (String count : new String[] {"4", "501", "twenty"}) {
			setCount(activity, count);
			shadowOf(activity).clickMenuItem(R.id.action_start_test);
			assertEquals("The number of questions must be from 5 to 500", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}

		setCount(activity, "5");
		activity.findViewById(R.id.favonly_checkBox).performClick();
		// go is a Basic favourite; the quiz asks for Advanced verbs.
		EnglishVerbOpenHelper.addFavourite(RuntimeEnvironment.getApplication(), 18);
		((Spinner) activity.findViewById(R.id.difficultylevel_spinner)).setSelection(2);
		// The favourite is stored after the form opened, so the favourites check runs when start
		// is pressed.
		shadowOf(activity).clickMenuItem(R.id.action_start_test);
		assertEquals("No favourite verb matches these options", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		((Spinner) activity.findViewById(R.id.difficultylevel_spinner)).setSelection(1);
		// Changing only the difficulty lets go match, and the quiz starts with favourites-only on.
		shadowOf(activity).clickMenuItem(R.id.action_start_test);
		assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("BUNDLE_FAVOURITES_ONLY", false));
	}
}
