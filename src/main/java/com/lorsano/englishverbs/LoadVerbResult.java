/*
 * Callback an activity implements to be told when LoadVerbsAsyncTask finishes loading verbs.
 */
package com.lorsano.englishverbs;

public interface LoadVerbResult {
	public void useLoadedVerbs();
}
