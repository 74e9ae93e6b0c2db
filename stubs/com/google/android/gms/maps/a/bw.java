// Stand-in for Google Play services' Street View panorama camera change listener interface: a
// listener that the delegate gets through a binder, as the local listener or a wrapper of the binder.
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.IInterface;

public interface bw extends IInterface {
	String DESCRIPTOR = "com.google.android.gms.maps.a.bw";

	static bw a(final IBinder binder) {
		if (binder == null)
			return null;
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof bw)
			return (bw) local;
		return new bw() {
			@Override
			public IBinder asBinder() {
				return binder;
			}
		};
	}
}
