package com.lorsano.englishverbs;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.EnglishVerb;
import com.lorsano.englishverbs.objects.LearningProgress;
import com.lorsano.englishverbs.objects.SortOrder;
import com.lorsano.englishverbs.objects.VerbType;

import java.util.ArrayList;

/**
 * Loads every verb, then filters in the background by id or search text, list type, difficulty and
 * learning progress, and finally sorts.
 */
public class EnglishVerbLoader extends AsyncTaskLoader<ArrayList<EnglishVerb>> {
	private ArrayList<EnglishVerb> mData;
	private String mQueryString;
	private VerbListType mListType;
	private int mQueryId;
	private DifficultyLevel mDifficultyLevel;
	private LearningProgress mLearningProgress;
	private SortOrder mSortOrder;

	public EnglishVerbLoader(Context context, String query, VerbListType listType, int queryId, DifficultyLevel difficultyLevel, LearningProgress learningProgress, SortOrder sortOrder) {
		super(context);
		
		mQueryString = query;
		mListType = listType;
		mQueryId = queryId;
		mDifficultyLevel = difficultyLevel; 
		mLearningProgress = learningProgress;
		mSortOrder = sortOrder;
	}
	
	/**
	 * Leaves all filters null. loadInBackground needs mListType and mLearningProgress set, because
	 * it switches on one and calls isClear() on the other.
	 */
	public EnglishVerbLoader(Context context) {
		super(context);
	}
	
	/**
	 * This is where the bulk of our work is done.  This function is called in a background thread
	 * and should generate a new set of data to be published by the loader.
	 */
	@Override
    public ArrayList<EnglishVerb> loadInBackground() {
		ArrayList<EnglishVerb> verbs = EnglishVerbRepository.getAll(getContext());
        ArrayList<EnglishVerb> modifiedVerbList = new ArrayList<EnglishVerb>();
   
        for(int i = 0; i < verbs.size(); i++) {
			// Each filter below can only clear addWord, so a verb is kept only if it passes all of
			// them. A nonzero mQueryId takes precedence over the query string.
			boolean addWord = true;
			
        	EnglishVerb verb = verbs.get(i);
        	
        	// match search query
        	if (mQueryId != 0)
        		addWord = (verb.id == mQueryId);
        	else if (mQueryString != null && mQueryString.length() != 0)
        	{
            	// Passes whether the translation setting is "pl". Any positive match count keeps
            	// the verb.
            	int matches = verb.matches(mQueryString, Helper.getTranslationSetting(getContext()).equals("pl"));
            	addWord = matches > 0;
        	}
        	
        	// correct type of list?
    		if (addWord)
    		{
        		// Other list types keep every verb at this step.
        		switch (mListType) {
        		case Irregular:
        			addWord = (verb.verbType == VerbType.Irregular);
        			break;
        		case Regular:
        			addWord = (verb.verbType == VerbType.Regular);
        			break;
        		case Favourites:
        			addWord =  verb.isFavourite;
        			break;
        		default:
        			break;
        		}
    		}
        	
        	// correct difficulty level?
    		if (addWord && mDifficultyLevel != DifficultyLevel.All)
        	{
				// DifficultyLevel.All turns this filter off.
				addWord = mDifficultyLevel == verb.difficultyLevel;
        	}
        	
   			// correct learning progress
        	if (addWord && !mLearningProgress.isClear())
        	{
        		// Progress is bucketed into whole-star levels, e.g. 2.5 falls in level2 and 4.9 in
        		// level4. Only exactly 5 matches level5. A value above 5 fails every branch and is
        		// kept. A clear LearningProgress skips this filter.
        		if (verb.learningProgress < 1f && !mLearningProgress.level0)
        			addWord = false;
        		else if (verb.learningProgress >= 1f && verb.learningProgress < 2f && !mLearningProgress.level1)
        			addWord = false;
        		else if (verb.learningProgress >= 2f && verb.learningProgress < 3f && !mLearningProgress.level2)
        			addWord = false;
        		else if (verb.learningProgress >= 3f && verb.learningProgress < 4f && !mLearningProgress.level3)
        			addWord = false;
        		else if (verb.learningProgress >= 4f && verb.learningProgress < 5f && !mLearningProgress.level4)
        			addWord = false;
        		else if (verb.learningProgress == 5f && !mLearningProgress.level5)
        			addWord = false;
        	}
        	
        	if (addWord)
        		modifiedVerbList.add(verb);
        }
        
        // Sorts the filtered list in place before it is returned.
        EnglishVerb.SortListBySearchOrder(modifiedVerbList, mSortOrder);
        // Done! Return the final list
        return modifiedVerbList;
    }
	
	/**
     * Called when there is new data to deliver to the client.  The super class will take care of
     * delivering it; the implementation here just adds a little more logic.
     */
    @Override 
    public void deliverResult(ArrayList<EnglishVerb> verbs) {
        if (isReset()) {
            // An async query came in while the loader is reset.  We
            // don't need the result.
            onReleaseResources(verbs);
        } else {
            // The last result is cached so onStartLoading can redeliver it without reloading.
            ArrayList<EnglishVerb> oldData = mData;
            mData = verbs;

            if (isStarted()) {
                // If the Loader is currently started, we can immediately
                // deliver its results.
                super.deliverResult(verbs);
            }
            // At this point we can release the resources associated with
            // 'oldData' if needed; now that the new result is delivered we
            // know that it is no longer in use.
            if (oldData != null && oldData != verbs) {
                onReleaseResources(oldData);
            }
        }
    }
	
	/**
     * Handles a request to start the Loader.
     */
    @Override protected void onStartLoading() {
        if (mData != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }
    
    /**
     * Handles a request to cancel a load.
     */
    @Override public void onCanceled(ArrayList<EnglishVerb> verbs) {
        super.onCanceled(verbs);

        // At this point we can release the resources associated with 'verbs'
        // if needed.
        onReleaseResources(verbs);
    }
    
    /**
     * Handles a request to completely reset the Loader.
     */
    @Override protected void onReset() {
        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'mData'
        // if needed.
        if (mData != null) {
            onReleaseResources(mData);
            mData = null;
        }
    }
    
    /**
     * Helper function to take care of releasing resources associated
     * with an actively loaded data set.
     */
    private void onReleaseResources(ArrayList<EnglishVerb> verbs) {
    	//Nothing to do
    }
}
