/*
 * Static helpers shared by the activities: alert and toast display, a feedback e-mail intent,
 * three-way plural wording for counts (one, two-to-four, five-or-more), small string-list
 * utilities, and typed reads and writes of the default SharedPreferences under the PREFERENCE_*
 * keys. Every preference method opens the default SharedPreferences for the given context, so a
 * value written by one screen is read by any other screen that uses the same key. The
 * learning-progress filter is kept as six boolean keys, one per level, which
 * getPreferencesLearningProgress and putPreferencesLearningProgress convert to and from a
 * LearningProgress object. Writes use commit, so they reach storage before the put method returns.
 */
package com.lorsano.englishverbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.lorsano.englishverbs.objects.LearningProgress;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Helper {

	/**
	 * Shows a message from a string resource with one OK button that only closes the dialog;
	 * nothing is reported back to the caller.
	 */
	public static void displayAlertOkButton(final Activity activity, int stringId) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setMessage(stringId);
		alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			    dialog.cancel();
			}
		  });
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Builds an ACTION_SEND intent of type message/rfc822, so the chooser lists apps that handle
	 * e-mail messages, with a fixed recipient and a subject from resources; the chooser title
	 * comes from R.string.feedback_text.
	 */
	public static void feedback(Activity activity) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.feedback_subject));
		emailIntent.setType("message/rfc822");
		activity.startActivity(Intent.createChooser(emailIntent, activity.getResources().getString(R.string.feedback_text)));
	}

	/**
	 * Replaces each #...# placeholder in rawString with a resource word chosen by its count,
	 * taking countArray entries in placeholder order. #verb# and #favourite# each pick one of
	 * three forms: plural1 for exactly 1, plural2to4 when checkCountForPlural2to4 holds, and
	 * plural5 otherwise. For example "#verb#" with 1 gives plural1, with 23 gives plural2to4, and
	 * with 0, 5 or 13 gives plural5. There must be at least as many counts as placeholders found.
	 */
	public static String formatStringSingularPlural(Context context, String rawString , int... countArray) {
		String result = rawString;
		// The reluctant .*? makes each match stop at the next #, so "#verb# and #favourite#"
		// yields two placeholders rather than one spanning both.
		Pattern pattern  = Pattern.compile("#.*?#");
        Matcher matcher = pattern.matcher(rawString);
        int index = 0;
        while (matcher.find()) {
            String placeholder = matcher.group(0);
            if(placeholder.equals("#verb#")) {
            	String newString = context.getResources().getString(R.string.count_verb_plural5);

            	// The forms are tried in this order; 1 never passes checkCountForPlural2to4, so
            	// the last override applies only to counts ending in 2, 3 or 4 outside the teens.
            	if (countArray[index] == 1)
            		newString = context.getResources().getString(R.string.count_verb_plural1);

            	if (checkCountForPlural2to4(countArray[index])) {
            		newString = context.getResources().getString(R.string.count_verb_plural2to4);
            	}

            	// matcher.start and end are positions in result, which is valid because the
            	// matcher was reset onto result after the previous replacement.
            	result = result.substring(0, matcher.start(0)) + newString + result.substring(matcher.end(), result.length());
            }

            if(placeholder.equals("#favourite#")) {
            	String newString = context.getResources().getString(R.string.count_favourite_plural5);

            	if (countArray[index] == 1)
            		newString = context.getResources().getString(R.string.count_favourite_plural1);

            	if (checkCountForPlural2to4(countArray[index])) {
            		newString = context.getResources().getString(R.string.count_favourite_plural2to4);
            	}

            	result = result.substring(0, matcher.start(0)) + newString + result.substring(matcher.end(), result.length());
            }

            // Rescans the edited string from its start; the replaced placeholder is gone, so the
            // next find reaches the following placeholder, and index advances once per
            // placeholder.
            matcher.reset(result);
            index++;
        }

		return result;
	}

	/**
	 * True when the last digit is 2, 3 or 4, except when the last two digits are 11–19. For
	 * example, 3, 22 and 104 give true, while 12, 25 and 112 give false, and negative counts give
	 * false.
	 */
	private static boolean checkCountForPlural2to4(int count) {
		return ((count % 10 > 1) && (count % 10 < 5) && !((count % 100 > 10) && (count % 100 < 20)));
	}

	/**
	 * Case-insensitive membership test; a null s matches no element, since equalsIgnoreCase(null)
	 * is false.
	 */
	public static boolean arrayListContains(ArrayList<String> list, String s) {
		for (String t : list) {
			if (t.equalsIgnoreCase(s))
				return true;
		}
		return false;
	}

	/**
	 * Appends the delimiter after every item, then deletes the trailing one. An empty list gives "".
	 */
	public static String getCommaDelimited(ArrayList<String> list, String delimiter) {
		StringBuilder sb = new StringBuilder("");
		for (String s : list) {
			sb.append(s);
			sb.append(delimiter);
		}
		if (!list.isEmpty())
			sb.delete(sb.length() - delimiter.length(), sb.length());
		return sb.toString();
	}

	/**
	 * Uses "pl" as the default when the device language is Polish and "en" for any other language;
	 * a value saved under PREFERENCE_TRANSLATION always takes precedence over this default.
	 */
	public static String getTranslationSetting(Context context) {
		String defaultTranslation = "en";
		String systemLanguage = Locale.getDefault().getLanguage();
		if (systemLanguage.equals("pl")) defaultTranslation = "pl";
		return getPreferencesString(context, PREFERENCE_TRANSLATION, defaultTranslation);
	}

	/**
	 * Each key string equals its constant's name; changing a string leaves values already stored
	 * under the old string unread.
	 */
	public final static String PREFERENCE_STATISTICS = "PREFERENCE_STATISTICS";
	public final static String PREFERENCE_TRANSLATION = "PREFERENCE_TRANSLATION";

	public final static String PREFERENCE_TESTSTART_NUMBER_OF_QUESTIONS = "PREFERENCE_TESTSTART_NUMBER_OF_QUESTIONS";
	public final static String PREFERENCE_TESTSTART_MANUALTEST = "PREFERENCE_TESTSTART_MANUALTEST";
	public final static String PREFERENCE_TESTSTART_FAVOURITESONLY = "PREFERENCE_TESTSTART_FAVOURITESONLY";
	public final static String PREFERENCE_TESTSTART_DIFFICULTY_LEVEL = "PREFERENCE_TESTSTART_DIFFICULTY_LEVEL";
	public final static String PREFERENCE_TESTSTART_VERB_TYPE = "PREFERENCE_TESTSTART_VERB_TYPE";
	public final static String PREFERENCE_TESTSTART_USELEARNINGPROGRESS = "PREFERENCE_TESTSTART_USELEARNINGPROGRESS";
	public final static String PREFERENCE_TESTSTART_DONTUSE5STAR = "PREFERENCE_TESTSTART_DONTUSE5STAR";

	public final static String PREFERENCE_TESTSTART_SHOW_PRESENT = "PREFERENCE_TESTSTART_SHOW_PRESENT";

	/**
	 * One key per learning-progress level 0 to 5, plus the difficulty filter; the six level keys
	 * are read and written as a group through LearningProgress.
	 */
	public final static String PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER0 = "PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER0";
	public final static String PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER1 = "PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER1";
	public final static String PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER2 = "PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER2";
	public final static String PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER3 = "PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER3";
	public final static String PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER4 = "PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER4";
	public final static String PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER5 = "PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER5";
	public final static String PREFERENCE_DICTIONARY_DIFFICULTYFILTER = "PREFERENCE_DICTIONARY_DIFFICULTYFILTER";


	/**
	 * Returns defValue when the key is absent; a key stored with a different type makes getInt
	 * throw ClassCastException.
	 */
	public static int getPreferencesInt(Context context, String preference, int defValue){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getInt(preference, defValue);
	}

	public static void putPreferencesInt(Context context, String preference, int value){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(preference, value);
        editor.commit();
	}

	public static boolean getPreferencesBoolean(Context context, String preference) {
		return getPreferencesBoolean(context, preference, false);
	}

	public static boolean getPreferencesBoolean(Context context, String preference, boolean defValue){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(preference, defValue);
	}

	public static void putPreferencesBoolean(Context context, String preference, boolean value){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(preference, value);
        editor.commit();
	}
	
	/**
	 * Returns null when the key has never been written.
	 */
	public static String getPreferencesString(Context context, String preference) {
		return getPreferencesString(context, preference, null);
	}
	
	public static String getPreferencesString(Context context, String preference, String defValue){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString(preference, defValue);
	}
	
	public static void putPreferencesString(Context context, String preference, String value){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(preference, value);
        editor.commit();
	}

	/**
	 * Each missing level key reads as false, so with nothing saved every level is unchecked.
	 */
	public static LearningProgress getPreferencesLearningProgress(Context context) {
		LearningProgress result = new LearningProgress();
		result.set(
			getPreferencesBoolean(context, PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER0, false),
			getPreferencesBoolean(context, PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER1, false),
			getPreferencesBoolean(context, PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER2, false),
			getPreferencesBoolean(context, PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER3, false),
			getPreferencesBoolean(context, PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER4, false),
			getPreferencesBoolean(context, PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER5, false)
		);

		return result;
	}

	/**
	 * All six levels go through one editor and one commit, so the stored filter changes as a
	 * whole.
	 */
	public static void putPreferencesLearningProgress(Context context, LearningProgress learningProgress) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER0, learningProgress.level0);
		editor.putBoolean(PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER1, learningProgress.level1);
		editor.putBoolean(PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER2, learningProgress.level2);
		editor.putBoolean(PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER3, learningProgress.level3);
		editor.putBoolean(PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER4, learningProgress.level4);
		editor.putBoolean(PREFERENCE_DICTIONARY_LEARNINGPROGRESSFILTER5, learningProgress.level5);

        editor.commit();
	}


	/**
	 * True when the FLAG_DEBUGGABLE bit is set in the application flags, as it is for debuggable
	 * builds.
	 */
	public static boolean isDebugMode(Context context) {
	    return (context.getApplicationInfo().flags&ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * Resolves the resource id to text, then shows it through the String overload as a short
	 * toast.
	 */
	public static void toast(Context context, int stringId) {
		toast(context, context.getResources().getString(stringId));
	}

	public static void toast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts SettingsActivity with request code 0, so any result arrives in the caller's
	 * onActivityResult with that code.
	 */
	public static void showSettings(Activity activity) {
		activity.startActivityForResult(new Intent(activity.getBaseContext(), SettingsActivity.class), 0);
	}
}
