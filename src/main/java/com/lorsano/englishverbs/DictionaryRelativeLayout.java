/*
 * A RelativeLayout that implements Checkable, so a list row built from it can be checked; the flag
 * lives in mChecked, and setChecked shows it by switching the background between the lightBlue and
 * white colour resources.
 */
package com.lorsano.englishverbs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class DictionaryRelativeLayout extends RelativeLayout implements Checkable {
	
	private boolean mChecked = false;
	
	public DictionaryRelativeLayout (Context context) {
		super(context);
	}
	
	public DictionaryRelativeLayout (Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		setBackgroundColor(mChecked ? getResources().getColor(R.color.lightBlue) : getResources().getColor(R.color.white));
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

}
