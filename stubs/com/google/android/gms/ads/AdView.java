// Stand-in for Google's ad banner view: no ad network here, so a load reports success at once and the
// banner is a blank strip of the ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private String mAdUnitId;
	private AdListener mAdListener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdSize(AdSize adSize) {
		setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A banner is as high as its ad size, not as high as the room it is given.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * Loads the banner for the request: with no ad network, the blank banner is the ad.
	 */
	public void loadAd(AdRequest request) {
		if (mAdListener != null)
			mAdListener.onAdLoaded();
	}
}
