// Stand-in for Google's ad request: the test devices it was built with.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class c {
	final List<String> testDevices;

	c(List<String> testDevices) {
		this.testDevices = new ArrayList<String>(testDevices);
	}
}
