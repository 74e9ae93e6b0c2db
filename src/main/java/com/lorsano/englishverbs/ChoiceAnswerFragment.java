/*
 * Multiple-choice answer panel for a verb quiz. generateAnswer puts the correct verb forms on one
 * of four buttons at random and fills the other three with incorrect forms, storing only texts and
 * indices. displayAnswers later puts them on screen, and displayCorrectAnswer strikes through a
 * wrong pick, colours the right one and locks all four. Clicks set mClickedButtonNo, which
 * isAnswerCorrect compares with mCorrectButtonNo. The indices and texts survive recreation only
 * through saveInstanceState and restoreInstanceState, and displayAnswers has to run again to show
 * restored values.
 */
package com.lorsano.englishverbs;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.lorsano.englishverbs.objects.EnglishVerb;
import com.lorsano.englishverbs.objects.IncorrectForm;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChoiceAnswerFragment extends Fragment implements AnswerFragment {

	// states values
	private static final String STATE_ANSWER_1_TEXT = "STATE_ANSWER_1_TEXT";

	private static final String STATE_ANSWER_2_TEXT = "STATE_ANSWER_2_TEXT";

	private static final String STATE_ANSWER_3_TEXT = "STATE_ANSWER_3_TEXT";

	private static final String STATE_ANSWER_4_TEXT = "STATE_ANSWER_4_TEXT";

	private static final String STATE_CLICKED_BUTTON_NO = "STATE_CLICKED_BUTTON_NO";
	private static final String STATE_CORRECT_BUTTON_NO = "STATE_CORRECT_BUTTON_NO";
	/**
	 * Index 0 to 3 of the correct button; it stays -1 until generateAnswer runs.
	 */
	private int mCorrectButtonNo = -1;// button order number in group
	/**
	 * Index 0 to 3 of the chosen button. The values -1 and -2 both mean nothing is chosen, and
	 * isAnswerGiven treats any value outside 0 to 3 that way.
	 */
	private int mClickedButtonNo = -2;// button order number in group
	private String[] mAnswerText = new String[4];
	/**
	 * Filled by onCreateView and used by onAnswerButtonClick; the other methods look buttons up
	 * through getView instead.
	 */
	private RadioButton[] mAnswerButton = new RadioButton[4];

	/**
	 * Resets the look and clickability of every button. It needs the fragment's view to exist,
	 * because getRadioButton searches getView().
	 */
	private void clearSelectedAnswer() {
		// mark not selected
		mClickedButtonNo = -1;
		for (int i = 0; i < 4; i++) {
			RadioButton button = getRadioButton(i);
			// remove strike flag
			button.setPaintFlags((button.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG));
			// set text color to default
			button.setTextColor(getResources().getColor(
					android.R.color.primary_text_light));
			button.setClickable(true);
		}
		// deselect all buttons
		for (RadioButton button : mAnswerButton) {
			button.setChecked(false);
		}
	}

	// verb form button contains present, past and past participle forms
	private String getButtonTextCorrect(final EnglishVerb verb) {
		// Index 0 is used unless a case below picks a random form. For example, two past and two
		// participle forms share one random index, so matching pairs stay together. Three past and
		// two participle forms match no case, so both use index 0.
		int pastNo = 0;
		int pastParticiplNo = 0;
		// select random past and past participle forms from available
		if (verb.past.size() > 1 && verb.past.size() == verb.pastParticiple.size()) {
			// use matching forms for past and past participle
			pastParticiplNo = pastNo = new Random().nextInt(verb.past.size());
		}
		if (verb.past.size() > 1 && verb.pastParticiple.size() == 1) {
			pastNo = new Random().nextInt(verb.past.size());
			pastParticiplNo = 0;
		}
		if (verb.past.size() == 1 && verb.pastParticiple.size() > 1) {
			pastParticiplNo = new Random().nextInt(verb.pastParticiple.size());
			pastNo = 0;
		}
		return (verb.present + ", " + verb.past.get(pastNo) + ", " + verb.pastParticiple.get(pastParticiplNo));
	}

	private String getButtonTextIncorrect(final EnglishVerb verb, final IncorrectForm incorrectForm) {
		return (verb.present + ", " + incorrectForm.past + ", " + incorrectForm.pastParticiple);
	}

	/**
	 * Maps 0 to 3 onto the four answer buttons in the current view; any other index, such as -1 or
	 * -2, returns null.
	 */
	private RadioButton getRadioButton(int i) {
		RadioButton button = null;
		switch (i) {
		case 0:
			button = (RadioButton) getView().findViewById(R.id.radioAnswer1);
			break;
		case 1:
			button = (RadioButton) getView().findViewById(R.id.radioAnswer2);
			break;
		case 2:
			button = (RadioButton) getView().findViewById(R.id.radioAnswer3);
			break;
		case 3:
			button = (RadioButton) getView().findViewById(R.id.radioAnswer4);
			break;

		default:
			break;
		}
		return button;
	}

	@Override
	public void clearAnswer() {
		mClickedButtonNo = -1;
		mClickedButtonNo = -2;
		mAnswerText[0] = null;
		mAnswerText[1] = null;
		mAnswerText[2] = null;
		mAnswerText[3] = null;
		clearSelectedAnswer();
	}

	@Override
	public void displayAnswers(EnglishVerb verb) {
		for (int i = 0; i < 4; i++) {
			// Texts come from mAnswerText, so generateAnswer or restoreInstanceState must have
			// filled it first.
			getRadioButton(i).setText(mAnswerText[i]);
		}
		// restore selection if answer already selected
		if (mClickedButtonNo >= 0 && mClickedButtonNo <= 3) {
			getRadioButton(mClickedButtonNo).setChecked(true);
		}
	}

	@Override
	public void displayCorrectAnswer(EnglishVerb verb) {
		displayAnswers(verb);
		// if selected and incorrect
		if (mClickedButtonNo != mCorrectButtonNo) {
			// With no selection the index is -1 or -2, so getRadioButton returns null and the null
			// check skips the strike-through.
			RadioButton button = getRadioButton(mClickedButtonNo);
			if ( button != null ) {
				// set strike flag
				button.setPaintFlags((button.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG));
				button.setTextColor(getResources().getColor(R.color.wrong_answer));
			}	
		}
		// mark correct answer
		getRadioButton(mCorrectButtonNo).setTextColor(
				getResources().getColor(R.color.correct_answer));
		// disable all
		for (int i = 0; i < 4; i++) {
			// Only clearSelectedAnswer makes the buttons clickable again.
			getRadioButton(i).setClickable(false);
		}
	}

	@Override
	public void generateAnswer(EnglishVerb verb) {
		Random random = new Random();
		int onlyPastNo = -1;
		// calculate order number of the correct button
		mCorrectButtonNo = random.nextInt(4);
		// set correct button text
		mAnswerText[mCorrectButtonNo] = getButtonTextCorrect(verb);
		// buttons for past tense forms
		for (IncorrectForm form : verb.incorrect) {
			// only for opposite forms (past - past participle)
			if (form.oppositeVerbType) {
				// select one of remaining free buttons
				onlyPastNo = random.nextInt(3);
				// correct button already occupied, skip it
				if (onlyPastNo >= mCorrectButtonNo) {
					// shift to the next not busy
					onlyPastNo++;
				}
				// Drawing from 0 to 2 and stepping past the correct index reaches the three free
				// buttons evenly. For example, with the correct answer at 1, a draw of 1 gives
				// button 2 and a draw of 0 stays 0.
				mAnswerText[onlyPastNo] = getButtonTextIncorrect(verb, form);
			}
		}
		// index of incorrects, except opposite
		List<Integer> notOppositeIncorrectIndex = new ArrayList<Integer>();
		// Positions come from indexOf, which returns the first element that is equal by equals.
		for (IncorrectForm form : verb.incorrect) {
			if (!form.oppositeVerbType) {
				notOppositeIncorrectIndex.add(verb.incorrect.indexOf(form));
			}
		}
		// for remaining buttons
		for (int i = 0; i < 4; i++) {
			// if not busy by correct or only past
			if (i != mCorrectButtonNo && i != onlyPastNo) {
				// select random form
				int rand = random.nextInt(notOppositeIncorrectIndex.size());
				// Drawing without replacement means no position is used twice. The list needs at
				// least as many entries as there are free buttons, because nextInt throws
				// IllegalArgumentException when the size is 0.
				IncorrectForm incorrect = verb.incorrect
						.get(notOppositeIncorrectIndex.get(rand));
				// remove(int) removes by position, which is the slot just drawn, not by Integer
				// value.
				notOppositeIncorrectIndex.remove(rand);
				mAnswerText[i] = getButtonTextIncorrect(verb, incorrect);
			}
		}
	}

	@Override
	public boolean isAnswerCorrect(EnglishVerb verb) {
		// Compares indices only. Once generateAnswer has set a value from 0 to 3, the unclicked
		// values -1 and -2 give false.
		return (mCorrectButtonNo == mClickedButtonNo);
	}

	@Override
	public boolean isAnswerGiven() {
		return (mClickedButtonNo >= 0 && mClickedButtonNo < 4);
	}

	/**
	 * An id outside the four buttons leaves mClickedButtonNo unchanged. The loop then checks only
	 * the button at that index and unchecks the rest.
	 */
	public void onAnswerButtonClick(View view) {
		// Find which button is clicked
		switch (view.getId()) {
		case R.id.radioAnswer1:
			mClickedButtonNo = 0;
			break;
		case R.id.radioAnswer2:
			mClickedButtonNo = 1;
			break;
		case R.id.radioAnswer3:
			mClickedButtonNo = 2;
			break;
		case R.id.radioAnswer4:
			mClickedButtonNo = 3;
			break;
		default:
			break;
		}
		// emulate radio button
		for (int i = 0; i < 4; i++) {
			mAnswerButton[i].setChecked(i == mClickedButtonNo);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(
				R.layout.fragment_answer_choice_answers_choice, container,
				false);

		// Keeping these references lets onAnswerButtonClick reach the buttons without a view
		// lookup.
		mAnswerButton[0] = (RadioButton) view.findViewById(R.id.radioAnswer1);
		mAnswerButton[1] = (RadioButton) view.findViewById(R.id.radioAnswer2);
		mAnswerButton[2] = (RadioButton) view.findViewById(R.id.radioAnswer3);
		mAnswerButton[3] = (RadioButton) view.findViewById(R.id.radioAnswer4);
		return view;
	}

	@Override
	public void restoreInstanceState(Bundle inState) {
		if (inState != null) {
			// Bundle.getInt returns 0 for a missing key, so a bundle without these entries would
			// mark button 0 as both correct and clicked.
			mCorrectButtonNo = inState.getInt(STATE_CORRECT_BUTTON_NO);
			mClickedButtonNo = inState.getInt(STATE_CLICKED_BUTTON_NO);
			mAnswerText[0] = inState.getString(STATE_ANSWER_1_TEXT);
			mAnswerText[1] = inState.getString(STATE_ANSWER_2_TEXT);
			mAnswerText[2] = inState.getString(STATE_ANSWER_3_TEXT);
			mAnswerText[3] = inState.getString(STATE_ANSWER_4_TEXT);
		}
	}

	@Override
	public void saveInstanceState(Bundle outState) {
		outState.putInt(STATE_CORRECT_BUTTON_NO, mCorrectButtonNo);
		outState.putInt(STATE_CLICKED_BUTTON_NO, mClickedButtonNo);
		outState.putString(STATE_ANSWER_1_TEXT, mAnswerText[0]);
		outState.putString(STATE_ANSWER_2_TEXT, mAnswerText[1]);
		outState.putString(STATE_ANSWER_3_TEXT, mAnswerText[2]);
		outState.putString(STATE_ANSWER_4_TEXT, mAnswerText[3]);
	}
}
