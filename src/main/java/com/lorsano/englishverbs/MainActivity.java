/*
 * Shows the home screen: three tiles open the dictionary, the quiz start screen and the
 * learning-progress screen, and text fields show verb counts and the last quiz result. The counts
 * are filled only after a LoadVerbsAsyncTask has run, which onResume starts when no task is held.
 * The task survives a configuration change through onRetainNonConfigurationInstance and
 * getLastNonConfigurationInstance, and the new instance passes itself back to it. useLoadedVerbs,
 * the LoadVerbResult callback, clears the held task and then computes and shows the counts.
 */
package com.lorsano.englishverbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsano.englishverbs.objects.EnglishVerb;
import com.lorsano.englishverbs.objects.QuizResult;

/**
 * Main activity with navigation tiles and the main menu.
 */
public class MainActivity extends Activity implements LoadVerbResult {

	/**
	 * Non-null from the moment a load starts or is retained until useLoadedVerbs clears it; while
	 * it is set, onResume starts no second load.
	 */
	LoadVerbsAsyncTask mTask;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // restore task state when screen shape changed
        Object data = getLastNonConfigurationInstance();
        // Non-null only when the previous instance handed over a task in
        // onRetainNonConfigurationInstance; this instance is given to that task so results reach
        // the live activity.
        if(data != null){
        	mTask = (LoadVerbsAsyncTask) data;
        	mTask.setNewActivity(this);
        }
        
	    ((RelativeLayout) findViewById(R.id.layoutDictionary)).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            openDictionary(v);
	        }
	    });
	    ((RelativeLayout) findViewById(R.id.layoutQuiz)).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            openQuiz(v);
	        }
	    });
	    ((RelativeLayout) findViewById(R.id.layoutGraph)).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            openLearningProgress(v);
	        }
	    });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	// Starts true so every listed item reports itself handled; only unknown ids defer to the
    	// superclass result.
    	boolean handled = true;
        switch (item.getItemId()) {
        	case R.id.menu_settings:
        		Helper.showSettings(this);
        		break;
        	case R.id.menu_feedback:
        		Helper.feedback(this);
        		break;
        	case R.id.menu_credits:
        		Intent intent =new Intent(this, CreditsActivity.class);
        		startActivityForResult(intent, 0);
        		break;
	        default:
	        	handled = super.onOptionsItemSelected(item);
        }
        
        return handled;
    }

    @Override
    protected void onResume(){
    	// Runs on every resume, so after useLoadedVerbs has cleared the task, coming back from
    	// another screen starts a fresh load and refreshes the counts.
    	if (mTask == null) {
    		mTask = new LoadVerbsAsyncTask(this);
    		mTask.execute(null, null, null);
    	}
    	super.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	// A running task outlives this activity, but its dialog is on this window: a retained task
    	// opens a new one on the next activity.
    	if (mTask != null)
    		mTask.dismissProgressDialog();
    	super.onDestroy();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Returns the pending task, or null once loading has finished, so a recreated instance
        // reuses a running load instead of starting another.
        return mTask;
    }
    
    /**
     * Actions for opening dictionary
     */
    public void openDictionary(View view) {
    	Intent intent = new Intent(view.getContext(), DictionaryActivity.class);
    	startActivityForResult(intent, 0);
    }
    
    /**
     * Actions for opening learning progress
     */
    public void openLearningProgress(View view) {    	    	
    	final Intent intent = new Intent(view.getContext(), LearningProgressActivity.class);
    	startActivityForResult(intent, 0);
    }
    
    /**
     *  Open quiz
     */
	public void openQuiz(View view) {		
		Intent intent =new Intent(view.getContext(), TestStartActivity.class);
		startActivityForResult(intent, 0);
	}
	
	@Override
	public void useLoadedVerbs() {
		// Cleared first so the next onResume can start a new load.
		mTask = null;
		int verbCount = EnglishVerbRepository.getAll(getBaseContext()).size();
		int favouritesCount = 0;
		int learnedCount = 0;
		for(EnglishVerb verb : EnglishVerbRepository.getAll(getBaseContext())) {
			if (verb.isFavourite) {
				favouritesCount++;
			}
			// Exact float comparison: only verbs whose progress is exactly 5.0 count as learned,
			// so a verb at 4.5 is not counted.
			if (verb.learningProgress == 5.0f) {
				learnedCount++;
			}
		}
		
		TextView textViewCount = (TextView) findViewById(R.id.textViewVerbs);
		// The helper receives the count with the resource pattern, and String.format then fills
		// the resulting pattern with that same count.
		String formatted = String.format(
				Helper.formatStringSingularPlural(
					getApplicationContext(), 
					getResources().getString(R.string.MainVerbCountPost), 
					verbCount), 
				verbCount
			);
		textViewCount.setText(formatted);
		
		TextView textViewFavouritesCount = (TextView) findViewById(R.id.textViewFavs);
		formatted = String.format(
				Helper.formatStringSingularPlural(
					getApplicationContext(), 
					getResources().getString(R.string.MainFavoritesCountPost), 
					favouritesCount, favouritesCount), 
				favouritesCount
			);
		textViewFavouritesCount.setText(formatted);
		
		TextView textViewLearnedCount  = (TextView) findViewById(R.id.textViewLearned);
		formatted = String.format(
				Helper.formatStringSingularPlural(
					getApplicationContext(), 
					getResources().getString(R.string.MainLearnedCountPost), 
					learnedCount), 
				learnedCount
			);
		textViewLearnedCount.setText(formatted);
		
		TextView textViewLastQuizResult = (TextView) findViewById(R.id.textViewQuiz);
		QuizResult lastResult = EnglishVerbOpenHelper.getLastQuizResult(this);
		// With no stored result, a fixed text is shown instead of the formatted score.
		if (lastResult == null) {
			textViewLastQuizResult.setText(
					getResources().getString(R.string.MainLastQuizResultNone));
		}
		else {
			// The float cast avoids integer division: with 7 correct of 9 answered, 7f / 9 * 100
			// is about 77.8 and rounds to 78, where int division would give 0.
			textViewLastQuizResult.setText(String.format(getResources().getString(R.string.MainLastQuizResultFormat), 
					lastResult.correctCount, 
					lastResult.answeredCount, 
					Math.round((float) lastResult.correctCount / lastResult.answeredCount * 100.0)));
		}
	}
}
