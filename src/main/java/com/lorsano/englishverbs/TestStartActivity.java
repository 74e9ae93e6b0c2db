/*
 * Lets the user set up a verb test and starts TestChoiceActivity with those choices. onCreate
 * loads the last saved choices from preferences into the checkboxes, the spinners and the
 * question-count field. onResume sets the test-type radio buttons and whether the show-present
 * checkbox is visible. The click handlers copy each checkbox or radio change into the m-fields as
 * it happens, but the spinners and the question count are read only when startTest runs from the
 * menu's start action. startTest validates the choices, saves every one back to preferences and
 * passes them as intent extras, so the next visit reopens with the same setup.
 */
package com.lorsano.englishverbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.EnglishVerb;
import com.lorsano.englishverbs.objects.VerbType;

import java.util.Iterator;

public class TestStartActivity extends AdsActivity {

    /**
     * Kept as a field because both onResume and onTestTypeRadioButtonClicked change its
     * visibility; it is assigned in onCreate, which runs before either of them.
     */
    private CheckBox mShowPresentCheckBox;

    /**
     * The current test choices: loaded in onCreate, changed by the click handlers or by startTest,
     * then saved and sent by startTest.
     */
    private boolean mFavouritesOnly;
    private boolean mUseLearningProgress;
    private boolean mDontUse5Star;
    private boolean mTestTypeManual;
    private boolean mShowPresent;
    private int mNumberOfQuestions;
    private DifficultyLevel mDifficultyLevel;
    private VerbType mVerbType;

    /**
     * Reads the spinners and the question count into the fields. Only if validate passes does it
     * store every choice as a preference and start TestChoiceActivity for a result; the view is
     * used only as the intent's context.
     */
    private void startTest(View view) {

        EditText editText = (EditText) findViewById(R.id.questionnumber_edittext);

        // Empty, non-numeric or too-large text throws and becomes 0, which validate then rejects
        // as below 5; for example "abc" gives 0 and a toast.
        try {
            mNumberOfQuestions = Integer.parseInt(editText.getText().toString());
        }
        catch(NumberFormatException nfe) {
            mNumberOfQuestions = 0;
        }

        //setDifficultyLevel
        Spinner spinnerDifficultyLevel = (Spinner) findViewById(R.id.difficultylevel_spinner);
        // Positions 0, 1 and 2 map to All, Basic and Advanced, the same order onCreate uses to
        // select the item; any other position keeps the value loaded earlier.
        switch (spinnerDifficultyLevel.getSelectedItemPosition()) {
            case 0:
                mDifficultyLevel = DifficultyLevel.All;
                break;
            case 1:
                mDifficultyLevel = DifficultyLevel.Basic;
                break;
            case 2:
                mDifficultyLevel = DifficultyLevel.Advanced;
                break;
        }

        //setVerbType
        Spinner spinnerVerbType = (Spinner) findViewById(R.id.verbtype_spinner);
        // Positions 0, 1 and 2 map to All, Irregular and Regular, matching the selection order in
        // onCreate.
        switch (spinnerVerbType.getSelectedItemPosition()) {
            case 0:
                mVerbType = VerbType.All;
                break;
            case 1:
                mVerbType = VerbType.Irregular;
                break;
            case 2:
                mVerbType = VerbType.Regular;
                break;
        }

        // Preferences are written only after validation passes, so a rejected setup never
        // overwrites the last accepted one.
        if (validate()) {

            Intent intent = new Intent(view.getContext(), TestChoiceActivity.class);

            //put preferences
            Helper.putPreferencesBoolean(getBaseContext(), "PREFERENCE_TESTSTART_DONTUSE5STAR", mDontUse5Star);
            Helper.putPreferencesBoolean(getBaseContext(), "PREFERENCE_TESTSTART_USELEARNINGPROGRESS", mUseLearningProgress);
            Helper.putPreferencesBoolean(getBaseContext(), "PREFERENCE_TESTSTART_FAVOURITESONLY", mFavouritesOnly);
            Helper.putPreferencesBoolean(getBaseContext(), "PREFERENCE_TESTSTART_MANUALTEST", mTestTypeManual);
            Helper.putPreferencesInt(getBaseContext(), "PREFERENCE_TESTSTART_NUMBER_OF_QUESTIONS", mNumberOfQuestions);
            // Stored as toString text and read back in onCreate with valueOf, so this text has to
            // match a constant name for the restore to work.
            Helper.putPreferencesString(getBaseContext(), "PREFERENCE_TESTSTART_DIFFICULTY_LEVEL", mDifficultyLevel.toString());
            Helper.putPreferencesString(getBaseContext(), "PREFERENCE_TESTSTART_VERB_TYPE", mVerbType.toString());
            Helper.putPreferencesBoolean(getBaseContext(), "PREFERENCE_TESTSTART_SHOW_PRESENT", mShowPresent);

            //bundles
            intent.putExtra("BUNDLE_FAVOURITES_ONLY", mFavouritesOnly);
            intent.putExtra("BUNDLE_USE_LEARNING_PROGRESS", mUseLearningProgress);
            intent.putExtra("BUNDLE_DONT_USE_5_STAR", mDontUse5Star);
            intent.putExtra("BUNDLE_TEST_TYPE_MANUAL", mTestTypeManual);
            intent.putExtra("BUNDLE_NUMBER_OF_QUESTIONS", mNumberOfQuestions);
            intent.putExtra("BUNDLE_DIFFICULTY", mDifficultyLevel);
            intent.putExtra("BUNDLE_VERB_TYPE", mVerbType);
            // The user's show-present choice is passed only when the translation setting is "pl";
            // for any other setting the extra is forced to true, which matches the checkbox being
            // hidden then.
            if(Helper.getTranslationSetting(getApplicationContext()).equals("pl"))
                intent.putExtra("BUNDLE_SHOW_PRESENT", mShowPresent);
            else
                intent.putExtra("BUNDLE_SHOW_PRESENT", true);

            startActivityForResult(intent, 0);
        }
    }

    /**
     * Shows a toast and returns false for the first rule that fails. It returns true when the
     * count is within 5 to 500 and, if favourites only is on, at least one verb passes the
     * filters.
     */
    private boolean validate() {
        if(mFavouritesOnly) {
            // Scans all verbs for a favourite that matches the chosen difficulty and verb type,
            // where All matches any value, and stops at the first match; for example, Advanced
            // with Regular fails if every favourite is Basic.
            Iterator<EnglishVerb> iterator = EnglishVerbRepository.getAll(getBaseContext()).iterator();
            boolean isFavourite = false;
            while (iterator.hasNext()) {
                EnglishVerb verb = iterator.next();
                if(verb.isFavourite &&
                        (mDifficultyLevel == DifficultyLevel.All || mDifficultyLevel == verb.difficultyLevel) &&
                        (mVerbType == VerbType.All || mVerbType == verb.verbType)) {
                    isFavourite = true;
                    break;
                }
            }
            if(!isFavourite) {
                Helper.toast(getBaseContext(), getResources().getString(R.string.teststart_no_favourites));
                return false;
            }
        }

        // The range is inclusive: 5 and 500 pass, while 4 or 501 fail.
        if(mNumberOfQuestions < 5 || mNumberOfQuestions > 500) {
            Helper.toast(getBaseContext(), getResources().getString(R.string.teststart_wrong_number_of_questions));
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_start);

        //ad instantiate
        mAdViewParent = (LinearLayout) findViewById(R.id.adViewParent);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //get preferences
        mFavouritesOnly = Helper.getPreferencesBoolean(getBaseContext(), "PREFERENCE_TESTSTART_FAVOURITESONLY");
        mUseLearningProgress = Helper.getPreferencesBoolean(getBaseContext(), "PREFERENCE_TESTSTART_USELEARNINGPROGRESS", true);
        mDontUse5Star = Helper.getPreferencesBoolean(getBaseContext(), "PREFERENCE_TESTSTART_DONTUSE5STAR", true);
        mTestTypeManual = Helper.getPreferencesBoolean(getBaseContext(), "PREFERENCE_TESTSTART_MANUALTEST");
        // valueOf throws IllegalArgumentException if the stored text is not one of the enum's
        // constant names.
        mDifficultyLevel = DifficultyLevel.valueOf(Helper.getPreferencesString(getBaseContext(), "PREFERENCE_TESTSTART_DIFFICULTY_LEVEL", DifficultyLevel.All.toString()));
        mVerbType = VerbType.valueOf(Helper.getPreferencesString(getBaseContext(), "PREFERENCE_TESTSTART_VERB_TYPE", VerbType.All.toString()));
        mNumberOfQuestions = Helper.getPreferencesInt(getBaseContext(), "PREFERENCE_TESTSTART_NUMBER_OF_QUESTIONS", 20);
        mShowPresent = Helper.getPreferencesBoolean(getBaseContext(), "PREFERENCE_TESTSTART_SHOW_PRESENT", true);

        //set checkboxes
        ((CheckBox) findViewById(R.id.favonly_checkBox)).setChecked(mFavouritesOnly);

        ((CheckBox) findViewById(R.id.uselearningprogress_checkbox)).setChecked(mUseLearningProgress);

        ((CheckBox) findViewById(R.id.dontuse5star_checkbox)).setChecked(mDontUse5Star);

        mShowPresentCheckBox = (CheckBox) findViewById(R.id.showpresent_checkbox);
        mShowPresentCheckBox.setChecked(mShowPresent);

        //set difficulty level
        Spinner spinnerDifficultyLevel = (Spinner) findViewById(R.id.difficultylevel_spinner);
        // The entries of difficulty_level_array must follow the same order as the switch indices
        // here and in startTest.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getBaseContext(),
                R.array.difficulty_level_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDifficultyLevel.setAdapter(adapter);
        switch (mDifficultyLevel) {
            case All:
                spinnerDifficultyLevel.setSelection(0);
                break;
            case Basic:
                spinnerDifficultyLevel.setSelection(1);
                break;
            case Advanced:
                spinnerDifficultyLevel.setSelection(2);
                break;
        }

        //set verb type
        Spinner spinnerVerbType = (Spinner) findViewById(R.id.verbtype_spinner);
        // The order of verb_type_array must match the positions for All, Irregular and Regular
        // used below and in startTest.
        adapter = ArrayAdapter.createFromResource(getBaseContext(),
                R.array.verb_type_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVerbType.setAdapter(adapter);
        switch (mVerbType) {
            case All:
                spinnerVerbType.setSelection(0);
                break;
            case Irregular:
                spinnerVerbType.setSelection(1);
                break;
            case Regular:
                spinnerVerbType.setSelection(2);
                break;
        }

        //set number of questions
        ((EditText) findViewById(R.id.questionnumber_edittext)).setText(String.valueOf(mNumberOfQuestions));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each checkbox handler gets the clicked CheckBox as its view and only updates its field;
     * nothing is saved until startTest succeeds.
     */
    public void onDontUse5StarCheckboxClicked(View view) {
        mDontUse5Star = ((CheckBox) view).isChecked();
    }

    public void onFavouritesOnlyCheckboxClicked(View view) {
        mFavouritesOnly = ((CheckBox)view).isChecked();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other item goes to the superclass.
        switch (item.getItemId()){
            case R.id.action_settings:
                Helper.showSettings(this);
                break;
            case R.id.action_start_test:
                // The content view is passed only so that startTest has a context for building the
                // intent.
                final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
                startTest(contentView);
                break;
            case R.id.action_feedback:
                Helper.feedback(this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * The radio buttons are not restored in onCreate but here, from mTestTypeManual. Because this
     * runs on every resume, returning from another screen re-checks the visibility against the
     * current translation setting.
     */
    @Override
    protected void onResume() {
        //set radio group
        RadioButton manualRadioButton = (RadioButton) findViewById(R.id.typemanual_radioButton);
        RadioButton autoRadioButton = (RadioButton) findViewById(R.id.typeauto_radioButton);

        // The show-present checkbox is visible only for a manual test with the translation setting
        // "pl"; automatic tests always hide it.
        if(mTestTypeManual) {
            manualRadioButton.setChecked(true);
            if (Helper.getTranslationSetting(getApplicationContext()).equals("pl"))
                mShowPresentCheckBox.setVisibility(View.VISIBLE);
            else
                mShowPresentCheckBox.setVisibility(View.GONE);
        }
        else {
            autoRadioButton.setChecked(true);
            mShowPresentCheckBox.setVisibility(View.GONE);
        }

        super.onResume();
    }

    public void onShowPresentClicked(View view) {
        mShowPresent = ((CheckBox) view).isChecked();
    }

    /**
     * Applies the same visibility rule as onResume, at the moment the test type changes.
     */
    public void onTestTypeRadioButtonClicked(View view) {
        switch(view.getId()) {
            case R.id.typeauto_radioButton:
                mTestTypeManual = false;
                mShowPresentCheckBox.setVisibility(View.GONE);
                break;
            case R.id.typemanual_radioButton:
                mTestTypeManual = true;
                if(Helper.getTranslationSetting(getApplicationContext()).equals("pl"))
                    mShowPresentCheckBox.setVisibility(View.VISIBLE);
                else
                    mShowPresentCheckBox.setVisibility(View.GONE);
                break;
        }
    }

    public void onUseLearningProgressCheckboxClicked(View view) {
        mUseLearningProgress = ((CheckBox)view).isChecked();
    }
}
