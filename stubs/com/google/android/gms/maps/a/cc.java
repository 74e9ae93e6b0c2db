// Stand-in for Google Play services' Street View panorama click listener interface: a
// listener that the delegate gets through a binder, as the local listener or a wrapper of the binder.
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.IInterface;

public interface cc extends IInterface {
	String DESCRIPTOR = "com.google.android.gms.maps.a.cc";

	static cc a(final IBinder binder) {
		if (binder == null)
			return null;
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof cc)
			return (cc) local;
		return new cc() {
			@Override
			public IBinder asBinder() {
				return binder;
			}
		};
	}
}
