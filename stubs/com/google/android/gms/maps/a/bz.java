// Stand-in for Google Play services' Street View panorama change listener interface: a
// listener that the delegate gets through a binder, as the local listener or a wrapper of the binder.
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.IInterface;

public interface bz extends IInterface {
	String DESCRIPTOR = "com.google.android.gms.maps.a.bz";

	static bz a(final IBinder binder) {
		if (binder == null)
			return null;
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof bz)
			return (bz) local;
		return new bz() {
			@Override
			public IBinder asBinder() {
				return binder;
			}
		};
	}
}
