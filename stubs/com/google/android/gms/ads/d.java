// Stand-in for Google's ad request builder.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class d {
	private final List<String> mTestDevices = new ArrayList<String>();

	/** Adds a test device. */
	public d b(String deviceId) {
		mTestDevices.add(deviceId);
		return this;
	}

	/** Builds the request. */
	public c a() {
		return new c(mTestDevices);
	}
}
