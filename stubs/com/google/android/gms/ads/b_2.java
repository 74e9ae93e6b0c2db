// Stand-in for Google's ad request constants: the test-device id of an emulator.
package com.google.android.gms.ads;

public final class b_2 {
	public static final String a = "emulator";
}
