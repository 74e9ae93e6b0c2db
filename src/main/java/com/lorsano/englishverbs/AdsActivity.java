package com.lorsano.englishverbs;

import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Base for activities that show a banner; a subclass sets mAdViewParent, and while it is null no
 * ad is created.
 */
public class AdsActivity extends ActionBarActivity {
	protected LinearLayout mAdViewParent;

	@Override
	protected void onPause() {
		if (mAdViewParent != null
				&& mAdViewParent.getChildCount() > 0) {
			// Every pause drops the banner, because onResume always adds a fresh one.
			mAdViewParent.removeAllViews();
			// stop all online activity to allow device to go into sleep
			WebView dummy = new WebView(this);
			// pauseTimers affects every WebView in the process, so any instance can make the call.
			dummy.pauseTimers();
			dummy.destroy();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Start/ restart ads loading if there is room
		if (mAdViewParent != null) {
			// resume online timers
			WebView dummy = new WebView(this);
			dummy.resumeTimers();
			dummy.destroy();
			// create AdMobView
			final AdView mAdView = new AdView(this);
			// Kept hidden until onAdLoaded, so a banner that never loads takes up no space.
			mAdView.setVisibility(View.GONE);
			mAdViewParent.addView(mAdView);
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
			// Wait for banner finish loading
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					mAdView.setVisibility(View.VISIBLE);
				}
			});
			// Create an ad request.
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			// register test devices
			adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			for (String deviceID : getResources().getStringArray(R.array.test_device_ids_list)) {
				adRequestBuilder.addTestDevice(deviceID);
			}
			// Start loading the ad.
			mAdView.loadAd(adRequestBuilder.build());
		}
	}
}
