/*
 * Loads a preference screen from XML and keeps the translation list preference's summary showing
 * the display name of the stored value. The change listener is registered in onResume and removed
 * in onPause, so the summary is only updated live while the screen is visible. onResume also
 * redraws the summary to catch changes made while paused.
 */
package com.lorsano.englishverbs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

/**
 * General settings.
 * 
 */
public class SettingsActivity extends PreferenceActivity 
	implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	private ListPreference mTranslationListPreference;
	
	/**
	 * Show translation setting summary
	 */
	@SuppressWarnings("deprecation")
	private void showTranslationSummary() {
		// The two arrays are parallel: entries[i] is the display name for entryValues[i].
		String[] entries = getResources().getStringArray(
				R.array.PREFERENCE_LANGUAGES_NAME);
		String[] entryValues = getResources().getStringArray(
				R.array.PREFERENCE_LANGUAGES_VALUES);
		// The loop does not break, so the last matching value wins. If nothing matches, this stays
		// null and the summary is set to null.
		String choosedEntry = null;
		for (int i = 0; i < entries.length; i++) {
			if (entryValues[i].equals(Helper.getTranslationSetting(this))) {
				choosedEntry = entries[i];
			}
		}
		mTranslationListPreference.setSummary(choosedEntry);
	}
	
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        
        // This key must match the key in the preferences XML and the key checked in
        // onSharedPreferenceChanged.
        mTranslationListPreference = (ListPreference) getPreferenceScreen().findPreference(
    			"PREFERENCE_TRANSLATION");
    }
    
    @SuppressWarnings("deprecation")
	@Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().
        	unregisterOnSharedPreferenceChangeListener(this);
    }
    
    @SuppressWarnings("deprecation")
	@Override
    protected void onResume() {
        super.onResume();
        showTranslationSummary();
        getPreferenceScreen().getSharedPreferences().
    		registerOnSharedPreferenceChangeListener(this);
    }

	@Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) { 
        // Changes to any other key leave the summary as it is.
        if (key.equals("PREFERENCE_TRANSLATION")) {
        	showTranslationSummary();
        }
    }
}
