package com.lorsano.englishverbs;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.LearningProgress;
import com.lorsano.englishverbs.objects.SortOrder;

/**
 * Shows search results in its own list layout and forwards list actions to its list fragment.
 */
public class SearchResultActivity extends AdsActivity implements VerbListActivity {

	private LearningProgress mLearningProgress;
	
	/**
	 * Search verb by id
	 * @param verbId
	 */
	private void doMySearch(int verbId) {
		// Assumes the first fragment in the support manager is the DictionaryListFragment. Every
		// helper here relies on this.
		DictionaryListFragment fragment = (DictionaryListFragment) this.getSupportFragmentManager()
				.getFragments().get(0);
		// Results are ordered by search rank, and no difficulty level is filtered out.
		fragment.setSortOrder(SortOrder.SearchRank);
		fragment.doSearch(verbId, DifficultyLevel.All, mLearningProgress);
	}
	
	/**
	 * Search verb by query
	 * @param query
	 */
	private void doMySearch(String query) {
		DictionaryListFragment fragment = (DictionaryListFragment) this.getSupportFragmentManager()
				.getFragments().get(0);
		fragment.setSortOrder(SortOrder.SearchRank);
		fragment.doSearch(query, DifficultyLevel.All, mLearningProgress);
	}
	
	/**
	 * Handles the incoming search data.
	 * @param intent Intent with action SEARCH or VIEW
	 * 
	 * If SEARCH then gets query string from intent.
	 * If VIEW then gets verb id from data string.
	 */
	private void handleIntent(Intent intent) {
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			// A VIEW intent carries the verb id as the whole data string, e.g. "42", so it must
			// parse as an int.
			doMySearch(Integer.parseInt(intent.getDataString()));
		}
		else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			// Intents with any other action are ignored and start no search.
			doMySearch(intent.getStringExtra(SearchManager.QUERY));
		}
	}
	
	/*
	 * Marks the current item (english verb) as favourite.
	 */
	private void markItemAsFavourite() {
		DictionaryListFragment fragment = (DictionaryListFragment) this.getSupportFragmentManager()
				.getFragments().get(0);	
		fragment.markItemAsFavourite();
	}
	
	/**
	 * Plays current item (english verb).
	 */
	private void playItem() {
		DictionaryListFragment fragment = (DictionaryListFragment) this.getSupportFragmentManager()
				.getFragments().get(0);	
		fragment.playItem();
	}
	
	/**
	 * Sets new learning progress for current verb from user's input.
	 */
	private void setLearningProgress() {
		DictionaryListFragment fragment = (DictionaryListFragment) this.getSupportFragmentManager()
				.getFragments().get(0);
		
		fragment.setLearningProgress();
	}
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        
        mAdViewParent = (LinearLayout) findViewById(R.id.linearLayoutMain);
        
        // All six progress levels are enabled, so search results are never filtered by learning
        // progress.
        mLearningProgress = new LearningProgress();
        mLearningProgress.level0 = true;
        mLearningProgress.level1 = true;
        mLearningProgress.level2 = true;
        mLearningProgress.level3 = true;
        mLearningProgress.level4 = true;
        mLearningProgress.level5 = true;

        handleIntent(getIntent());
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_search, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so getIntent() matches the search now shown.
        setIntent(intent);
        handleIntent(intent);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	boolean handled = true;
        switch (item.getItemId()) {
        	case R.id.menu_play:
        		playItem();
        		break;
	    	case R.id.menu_mark_favourite:
	    		markItemAsFavourite();
	    		break;
	    	case R.id.menu_set_learning_progress:
	    		setLearningProgress();
	    		break;	    		
	    	case R.id.menu_settings:
	    		Helper.showSettings(this);
	    		break;
	    	case R.id.menu_feedback:
	    		Helper.feedback(this);
	    		break;
	    	default:
	        	handled = super.onOptionsItemSelected(item);
        }
        
        return handled;
    }

	@Override
	public void setLearningProgress(float newLearningProgress) {
		DictionaryListFragment fragment = (DictionaryListFragment) this.getSupportFragmentManager()
				.getFragments().get(0);
		
		fragment.setLearningProgress(newLearningProgress);
	}
	
	@Override
	public void updateAllList(boolean moveToBeginning) {
		DictionaryListFragment fragment = (DictionaryListFragment) this.getSupportFragmentManager()
				.getFragments().get(0);
		if (fragment instanceof DictionaryListFragment) {
			// Favourites lists are always reloaded. Other lists are only updated when asked to
			// move to the beginning.
			if (moveToBeginning && fragment.getListType() != VerbListType.Favourites) {
				fragment.updateAdapter();
			}
			else {
				fragment.reloadAdapter();
			}
		}
	}
}
