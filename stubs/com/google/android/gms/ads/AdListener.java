// Stand-in for Google's ad listener: the ad view calls it when a banner has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
