// Stand-in for Google's ad size; g is the standard 320x50 banner.
package com.google.android.gms.ads;

public final class e {
	public static final e g = new e(320, 50);

	final int width;
	final int height;

	private e(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
