/*
 * Lets listeners hear when this SearchView expands or collapses as a menu action view. Each
 * callback runs only after the support SearchView has handled the event. There is at most one
 * listener of each kind, each setter replaces the last, and with none set the event stops at the
 * base class.
 */
package com.lorsano.englishverbs;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

/**
 * Search action view that tells its listeners when it expands or collapses.
 */
public class EnglishVerbSearchView extends SearchView {

	public interface OnSearchViewCollapsedEventListener {
		public void onSearchViewCollapsed();
	}

	public interface OnSearchViewExpandedEventListener {
		public void onSearchViewExpanded();
	}

	private OnSearchViewCollapsedEventListener mCollapsedListener;
	private OnSearchViewExpandedEventListener mExpandedListener;

	public EnglishVerbSearchView(Context context) {
		super(context);
	}

	public EnglishVerbSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSearchViewCollapsedEventListener(OnSearchViewCollapsedEventListener listener) {
		mCollapsedListener = listener;
	}

	public void setOnSearchViewExpandedEventListener(OnSearchViewExpandedEventListener listener) {
		mExpandedListener = listener;
	}

	@Override
	public void onActionViewCollapsed() {
		super.onActionViewCollapsed();
		// Null until a setter is called, and passing null to the setter silences the callback
		// again.
		if (mCollapsedListener != null)
			mCollapsedListener.onSearchViewCollapsed();
	}

	@Override
	public void onActionViewExpanded() {
		super.onActionViewExpanded();
		if (mExpandedListener != null)
			mExpandedListener.onSearchViewExpanded();
	}
}
