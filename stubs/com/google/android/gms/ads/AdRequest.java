// Stand-in for Google's ad request: the test devices it was built with, and its builder.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
	/** The test-device id of an emulator. */
	public static final String DEVICE_ID_EMULATOR = "emulator";

	final List<String> testDevices;

	AdRequest(List<String> testDevices) {
		this.testDevices = new ArrayList<String>(testDevices);
	}

	public static final class Builder {
		private final List<String> mTestDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			mTestDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(mTestDevices);
		}
	}
}
