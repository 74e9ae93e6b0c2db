/*
 * Runs the free-entry form of a quiz question, where the learner types verb forms into text fields
 * and then sees which forms were right. The host drives it through the AnswerFragment methods.
 * displayAnswers resets the fields for a new verb, and isAnswerCorrect checks the typed text.
 * displayCorrectAnswer locks the fields, then turns each right form green or shows the
 * struck-through answer beside the correct one. mAnswerText caches the typed answers so they
 * survive saveInstanceState and restoreInstanceState and can be put back once the view is rebuilt.
 * The present form is an answer field only when the translation setting is "pl" and showPresent is
 * false; otherwise it is filled in and locked.
 */
package com.lorsano.englishverbs;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsano.englishverbs.objects.EnglishVerb;

public class FreeEntryAnswerFragment extends Fragment implements AnswerFragment {
    private static final String STATE_ANSWER_1_TEXT = "STATE_ANSWER_1_TEXT";
    private static final String STATE_ANSWER_2_TEXT = "STATE_ANSWER_2_TEXT";
    private static final String STATE_ANSWER_3_TEXT = "STATE_ANSWER_3_TEXT";

    private EditText mPresentEditText;
    private EditText mPastEditText;
    private EditText mPastParticipleEditText;

    private TextView mPresentCorrectTextView;
    private TextView mPastCorrectTextView;
    private TextView mPastParticipleCorrectTextView;

    /**
     * Index 0 is present, 1 is past and 2 is past participle. A null entry means nothing is cached
     * yet.
     */
    private String[] mAnswerText = new String[3];

    /**
     * Only matters when the translation setting is "pl". In that mode, true fills in the present
     * form instead of asking for it.
     */
    public boolean showPresent;

    @Override
    public void clearAnswer() {
        // Clearing the cache lets the next displayCorrectAnswer capture fresh input instead of
        // restoring the previous verb's text.
        mAnswerText[0] = null;
        mAnswerText[1] = null;
        mAnswerText[2] = null;
    }

    @Override
    public void displayAnswers(EnglishVerb englishVerb) {
        //clear display if pl
        if (Helper.getTranslationSetting(getActivity()).equals("pl") && !showPresent) {
            // Here the present field is an answer: it is emptied, focused, and stripped of any
            // strike-through or result color left from an earlier question.
            mPresentEditText.setText("");
            mPresentEditText.requestFocus();
            mPresentEditText.setPaintFlags(mPresentEditText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            mPresentEditText.setTextColor(getResources().getColor(android.R.color.primary_text_light));
        }
        else { //otherwise fill in
            // The present form is given, so focus moves to the past field.
            mPresentEditText.setText(englishVerb.present);
            mPastEditText.requestFocus();
        }

        if (Helper.getTranslationSetting(getActivity()).equals("pl") && !showPresent) {
            mPresentEditText.setEnabled(true);
        } else {
            mPresentEditText.setEnabled(false);
        }
        // The past and participle fields are cleared and re-enabled every time, and the correction
        // TextViews are hidden, undoing what processAnswer did for the previous verb.
        mPastEditText.setText("");
        mPastEditText.setEnabled(true);
        mPastEditText.setPaintFlags(mPastEditText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        mPastEditText.setTextColor(getResources().getColor(android.R.color.primary_text_light));
        mPastParticipleEditText.setText("");
        mPastParticipleEditText.setEnabled(true);
        mPastParticipleEditText.setPaintFlags(mPastParticipleEditText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        mPastParticipleEditText.setTextColor(getResources().getColor(android.R.color.primary_text_light));
        mPresentEditText.setVisibility(View.VISIBLE);
        mPastEditText.setVisibility(View.VISIBLE);
        mPastParticipleEditText.setVisibility(View.VISIBLE);
        mPresentCorrectTextView.setVisibility(View.GONE);
        mPastCorrectTextView.setVisibility(View.GONE);
        mPastParticipleCorrectTextView.setVisibility(View.GONE);
    }

    @Override
    public void displayCorrectAnswer(EnglishVerb englishVerb) {
        //save editText
        if (mAnswerText[0] != null)
            mPresentEditText.setText(mAnswerText[0]);
        else
            mAnswerText[0] = mPresentEditText.getText().toString().trim();
        // A cached answer takes priority over the field, which restores the text after the view is
        // recreated. Otherwise the current trimmed text is cached, so repeated calls show the same
        // answer.
        if (mAnswerText[1] != null)
            mPastEditText.setText(mAnswerText[1]);
        else
            mAnswerText[1] = mPastEditText.getText().toString().trim();
        if (mAnswerText[2] != null)
            mPastParticipleEditText.setText(mAnswerText[2]);
        else
            mAnswerText[2] = mPastParticipleEditText.getText().toString().trim();
        mPresentEditText.setEnabled(false);
        mPastEditText.setEnabled(false);
        mPastParticipleEditText.setEnabled(false);

        // The present form is checked only when it was an answer field. In the other case the
        // field holds englishVerb.present itself and would always match.
        if (Helper.getTranslationSetting(getActivity()).equals("pl") && !showPresent)
            //check present tense
            processAnswer(englishVerb, 1, mPresentEditText, mPresentCorrectTextView);
        //check past
        processAnswer(englishVerb, 2, mPastEditText, mPastCorrectTextView);
        //check past participle
        processAnswer(englishVerb, 3, mPastParticipleEditText, mPastParticipleCorrectTextView);
    }

    private void processAnswer(EnglishVerb englishVerb, int formNumber, EditText editText, TextView textView) {
        boolean correct = false;
        String answer = editText.getText().toString().trim();
        // Starts as the past list, which case 2 uses unchanged. Cases 1 and 3 replace it.
        String correctText = Helper.getCommaDelimited(englishVerb.past, ", ");
        switch (formNumber) {
            case 1:
                // The present form is compared ignoring case. Past and participle are judged by
                // Helper.arrayListContains against their lists, so any listed variant can count.
                correct = englishVerb.present.equalsIgnoreCase(answer);
                correctText = englishVerb.present;
                break;
            case 2:
                correct = Helper.arrayListContains(englishVerb.past, answer);
                break;
            case 3:
                correct = Helper.arrayListContains(englishVerb.pastParticiple, answer);
                correctText = Helper.getCommaDelimited(englishVerb.pastParticiple, ", ");
                break;
            default:
                break;
        }
        if (correct)
            editText.setTextColor(getResources().getColor(R.color.green));
        else{
            //TV with two strings
            textView.setText(Html.fromHtml("<font color=\"red\"><strike>" + TextUtils.htmlEncode(answer) + "</strike></font> " + correctText, null, new StrikethroughTagHandler()));
            // INVISIBLE rather than GONE, so the field still takes up its layout space while the
            // TextView is shown.
            editText.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void generateAnswer(EnglishVerb englishVerb) {
    }

    @Override
    public boolean isAnswerCorrect(EnglishVerb englishVerb) {
        // Reads the live fields, not mAnswerText. All three forms must match, including the
        // present form even when it was pre-filled.
        String presentText = mPresentEditText.getText().toString().trim();
        String pastText = mPastEditText.getText().toString().trim();
        String pastParticipleText = mPastParticipleEditText.getText().toString().trim();

        return englishVerb.present.equalsIgnoreCase(presentText)
                && Helper.arrayListContains(englishVerb.past, pastText)
                && Helper.arrayListContains(englishVerb.pastParticiple, pastParticipleText);
    }

    @Override
    public boolean isAnswerGiven() {
        // Always true, so the host never treats a blank entry as unanswered.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are looked up here, after onCreateView has inflated the layout. The other methods
        // dereference these fields and would throw NullPointerException if called before this
        // runs.
        mPresentEditText = (EditText) getView().findViewById(R.id.question_freeentry_present_answer);
        mPastEditText = (EditText) getView().findViewById(R.id.question_freeentry_past_answer);
        mPastParticipleEditText = (EditText) getView().findViewById(R.id.question_freeentry_pastparticiple_answer);
        mPresentCorrectTextView = (TextView) getView().findViewById(R.id.question_freeentry_present_correct);
        mPastCorrectTextView = (TextView) getView().findViewById(R.id.question_freeentry_past_correct);
        mPastParticipleCorrectTextView = (TextView) getView().findViewById(R.id.question_freeentry_pastparticiple_correct);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_question_freeentry, container, false);

        return v;
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        // A null bundle, as on first creation, leaves the cache untouched.
        if (savedInstanceState != null) {
            mAnswerText[0] = savedInstanceState.getString(STATE_ANSWER_1_TEXT);
            mAnswerText[1] = savedInstanceState.getString(STATE_ANSWER_2_TEXT);
            mAnswerText[2] = savedInstanceState.getString(STATE_ANSWER_3_TEXT);
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        // Null entries are stored as null and read back as null, so an answer that was never
        // captured stays uncached after a restore.
        outState.putString(STATE_ANSWER_1_TEXT, mAnswerText[0]);
        outState.putString(STATE_ANSWER_2_TEXT, mAnswerText[1]);
        outState.putString(STATE_ANSWER_3_TEXT, mAnswerText[2]);
    }
}
