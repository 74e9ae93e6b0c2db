/*
 * Callbacks for a verb list screen: refresh the list and show learning progress.
 */
package com.lorsano.englishverbs;

public interface VerbListActivity {
    public void updateAllList(boolean isModified);
    public void setLearningProgress(float progress);
}
