/*
 * Shows how many verbs sit at each learning-progress level, 0 to 5, and in total, in three
 * columns: Basic difficulty, every other difficulty, and both combined. The action-bar dropdown
 * picks the verb type; each selection stores it in mVerbType and redraws the table through
 * calculateCounts. The delete menu item asks for confirmation, resets all progress and redraws.
 * The chosen type survives recreation through the saved instance state.
 */
package com.lorsano.englishverbs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.EnglishVerb;
import com.lorsano.englishverbs.objects.VerbType;

import java.util.ArrayList;

public class LearningProgressActivity extends AdsActivity implements ActionBar.OnNavigationListener {

	private static final String STATE_VERBTYPE = "STATE_VERBTYPE";

	/**
	 * Verb type the counts are filtered by; All lets every verb through.
	 */
	VerbType mVerbType;

	private void removeAllProgress() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.removeallprogress_text)
			.setTitle(R.string.removeallprogress_title)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// calculateCounts reads the verbs from getAll, so those objects are reset here
					// as well as the stored progress before the recount.
					for (EnglishVerb verb : EnglishVerbRepository.getAll(getBaseContext())) {
						verb.learningProgress = 0;
					}
					EnglishVerbOpenHelper.removeAllLearningProgress(getBaseContext());
					calculateCounts();
				}
			})
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int id) {
				   }
			});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void calculateCounts() {
		// Row 0 counts Basic verbs and row 1 every other difficulty; slots 0 to 5 hold the levels
		// and slot 6 the total.
		int[][] counts = new int[2][7];

		ArrayList<EnglishVerb> list = EnglishVerbRepository.getAll(getBaseContext());
		for (EnglishVerb verb : list) {
			if ((mVerbType == VerbType.All || mVerbType == verb.verbType)) {
				int index = verb.difficultyLevel == DifficultyLevel.Basic ? 0 : 1;
				// Truncates fractional progress to its level, so 2.7 counts at level 2; progress
				// is expected to lie from 0 up to, but not including, 6.
				counts[index][(int)Math.floor(verb.learningProgress)]++;
				counts[index][6]++;
			}
		}

		TableLayout table = (TableLayout)findViewById(R.id.tlProgress);
		for (int row = 0; row <= 6; row++) {
			// Level rows 0 to 5 are table children 3 to 8 and the total row is child 10, so child
			// 9 is skipped and the first three children are never touched.
			int dbRow = (row == 6) ? row + 1 : row;

			TableRow tr = (TableRow)table.getChildAt(dbRow+3);
			// Keeps each row's first child and drops the count cells from the previous run, so
			// repeated calls do not append extra columns.
			if (tr.getChildCount() > 1)
				tr.removeViews(1,tr.getChildCount()-1);
		}

		// Cells are appended column by column, so each row ends with Basic, other and combined in
		// that order. Example: 4 Basic verbs and 1 other verb at level 2 fill that row with 4, 1,
		// 5.
		for (int col = 0; col < 3; col++) {
			for (int row = 0; row <= 6; row++) {
				int dbRow = (row == 6) ? row + 1 : row;
				Integer count = 0;

				if (col < 2) {
					count = counts[col][row];
				}
				else {
					count = counts[0][row] + counts[1][row];
				}

				TextView tv = new TextView(getBaseContext());
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
				tv.setText(count.toString());
				if (count == 0)
					tv.setTextColor(getResources().getColor(R.color.gray_02));
				else
					tv.setTextColor(getResources().getColor(android.R.color.black));

				TableRow tr = (TableRow)table.getChildAt(dbRow+3);
				tr.addView(tv);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learningprogress);

		mAdViewParent = (LinearLayout)findViewById(R.id.ad_placeholder);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Set up the dropdown list navigation
		SpinnerAdapter adapter = WhiteTextArrayAdapter.createFromResource(this, R.array.verbtypes, android.R.layout.simple_spinner_dropdown_item);
		actionBar.setListNavigationCallbacks(adapter, this);

		if (savedInstanceState != null) {
			// valueOf needs the exact constant name that onSaveInstanceState stored with toString.
			mVerbType = VerbType.valueOf(savedInstanceState.getString(STATE_VERBTYPE));
		}
		else {
			mVerbType = VerbType.All;
		}

		// Dropdown positions are 0 All, 1 Irregular, 2 Regular, the same mapping
		// onNavigationItemSelected uses.
		switch (mVerbType) {
		case Regular:
			actionBar.setSelectedNavigationItem(2);
			break;
		case Irregular:
			actionBar.setSelectedNavigationItem(1);
			break;
		case All:
			actionBar.setSelectedNavigationItem(0);
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_learningprogress, menu);

		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onNavigationItemSelected(int pos, long id) {

		switch (pos) {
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

		calculateCounts();
		return true;
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_settings:
			Helper.showSettings(this);
			break;
		case R.id.action_feedback:
			Helper.feedback(this);
			break;
		case R.id.action_delete_progress:
			removeAllProgress();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(STATE_VERBTYPE, mVerbType.toString());
		super.onSaveInstanceState(outState);
	}
}
