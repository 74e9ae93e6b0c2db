/*
 * Shows the credits layout, makes links in the licence text respond to taps, and turns on the
 * action bar's up arrow.
 */
package com.lorsano.englishverbs;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class CreditsActivity extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits);
		TextView mLicenseTextView = (TextView) findViewById(R.id.licenceText);
		// Without LinkMovementMethod, links in the TextView would be displayed but would not
		// respond to taps.
		mLicenseTextView.setMovementMethod(LinkMovementMethod.getInstance());
		
		// show UP enabled in action bar
		ActionBar actionBar = getSupportActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	}
}
