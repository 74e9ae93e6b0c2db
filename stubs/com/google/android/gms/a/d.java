// Stand-in for Google Play services' object wrapper binder: gives the wrapper that a binder stands for.
package com.google.android.gms.a;

import android.os.IBinder;
import android.os.IInterface;

public final class d {
	private d() {
	}

	/**
	 * A null binder gives null, a binder of this process that is a wrapper gives that wrapper, and any
	 * other binder a wrapper of it.
	 */
	public static c a(final IBinder binder) {
		if (binder == null)
			return null;
		IInterface local = binder.queryLocalInterface(c.DESCRIPTOR);
		if (local instanceof c)
			return (c) local;
		return new c() {
			@Override
			public IBinder asBinder() {
				return binder;
			}
		};
	}
}
