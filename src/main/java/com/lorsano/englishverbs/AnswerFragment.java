/*
 * Contract for a quiz answer panel: generate answers for a verb, show them, check the user's
 * choice, and carry that state through a Bundle save and restore.
 */
package com.lorsano.englishverbs;

import android.os.Bundle;

import com.lorsano.englishverbs.objects.EnglishVerb;

public interface AnswerFragment {

	public void clearAnswer();

	public void displayAnswers(EnglishVerb verb);

	public void displayCorrectAnswer(EnglishVerb verb);

	public void generateAnswer(EnglishVerb verb);

	public boolean isAnswerCorrect(EnglishVerb verb);

	public boolean isAnswerGiven();

	public void restoreInstanceState(Bundle inState);

	public void saveInstanceState(Bundle outState);
}
