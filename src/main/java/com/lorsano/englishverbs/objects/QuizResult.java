/*
 * Date and counts of one finished quiz, with no behaviour.
 */
package com.lorsano.englishverbs.objects;

import java.util.Date;

public class QuizResult {
	public Date date;
	public int answeredCount;
	public int correctCount;
	public int skippedCount;
}
