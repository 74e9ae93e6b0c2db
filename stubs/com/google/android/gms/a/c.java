// Stand-in for Google Play services' object wrapper: an object handed across a binder.
package com.google.android.gms.a;

import android.os.IInterface;

public interface c extends IInterface {
	String DESCRIPTOR = "com.google.android.gms.a.c";
}
