// Stand-in for Google Play services' Street View panorama delegate proxy: sends each call of s to a
// remote binder in the code and order that t.onTransact reads, and reads the reply as t writes it.
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

class u implements s {
	private static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate";

	private final IBinder mRemote;

	u(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	private static Parcel request() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	/**
	 * Sends the request and gives the reply, positioned after its exception header; the caller
	 * recycles it.
	 */
	private Parcel transact(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			mRemote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException | RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
	}

	private void send(int code, Parcel data) throws RemoteException {
		transact(code, data).recycle();
	}

	private void sendFlag(int code, boolean flag) throws RemoteException {
		Parcel data = request();
		data.writeInt(flag ? 1 : 0);
		send(code, data);
	}

	private boolean receiveFlag(int code) throws RemoteException {
		Parcel reply = transact(code, request());
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	private void sendBinder(int code, IInterface object) throws RemoteException {
		Parcel data = request();
		data.writeStrongBinder(object != null ? object.asBinder() : null);
		send(code, data);
	}

	/** Writes a value as t reads it: a presence flag, then the value unless it is null. */
	private static void writeValue(Parcel data, Parcelable value) {
		data.writeInt(value != null ? 1 : 0);
		if (value != null)
			value.writeToParcel(data, 0);
	}

	/** Sends the request and reads the value that t writes back after its presence flag. */
	private <T> T receiveValue(int code, Parcel data, Parcelable.Creator<T> creator) throws RemoteException {
		Parcel reply = transact(code, data);
		try {
			return reply.readInt() != 0 ? creator.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void enableZoom(boolean enabled) throws RemoteException {
		sendFlag(1, enabled);
	}

	@Override
	public void enablePanning(boolean enabled) throws RemoteException {
		sendFlag(2, enabled);
	}

	@Override
	public void enableUserNavigation(boolean enabled) throws RemoteException {
		sendFlag(3, enabled);
	}

	@Override
	public void enableStreetNames(boolean enabled) throws RemoteException {
		sendFlag(4, enabled);
	}

	@Override
	public boolean isZoomGesturesEnabled() throws RemoteException {
		return receiveFlag(5);
	}

	@Override
	public boolean isPanningGesturesEnabled() throws RemoteException {
		return receiveFlag(6);
	}

	@Override
	public boolean isUserNavigationEnabled() throws RemoteException {
		return receiveFlag(7);
	}

	@Override
	public boolean isStreetNamesEnabled() throws RemoteException {
		return receiveFlag(8);
	}

	@Override
	public void animateTo(StreetViewPanoramaCamera camera, long duration) throws RemoteException {
		Parcel data = request();
		writeValue(data, camera);
		data.writeLong(duration);
		send(9, data);
	}

	@Override
	public StreetViewPanoramaCamera getPanoramaCamera() throws RemoteException {
		return receiveValue(10, request(), StreetViewPanoramaCamera.CREATOR);
	}

	@Override
	public void setPositionWithID(String panoId) throws RemoteException {
		Parcel data = request();
		data.writeString(panoId);
		send(11, data);
	}

	@Override
	public void setPosition(LatLng position) throws RemoteException {
		Parcel data = request();
		writeValue(data, position);
		send(12, data);
	}

	@Override
	public void setPositionWithRadius(LatLng position, int radius) throws RemoteException {
		Parcel data = request();
		writeValue(data, position);
		data.writeInt(radius);
		send(13, data);
	}

	@Override
	public StreetViewPanoramaLocation getStreetViewPanoramaLocation() throws RemoteException {
		return receiveValue(14, request(), StreetViewPanoramaLocation.CREATOR);
	}

	@Override
	public void setOnStreetViewPanoramaChangeListener(bz listener) throws RemoteException {
		sendBinder(15, listener);
	}

	@Override
	public void setOnStreetViewPanoramaCameraChangeListener(bw listener) throws RemoteException {
		sendBinder(16, listener);
	}

	@Override
	public void setOnStreetViewPanoramaClickListener(cc listener) throws RemoteException {
		sendBinder(17, listener);
	}

	@Override
	public StreetViewPanoramaOrientation pointToOrientation(IObjectWrapper point) throws RemoteException {
		Parcel data = request();
		data.writeStrongBinder(point != null ? point.asBinder() : null);
		return receiveValue(18, data, StreetViewPanoramaOrientation.CREATOR);
	}

	@Override
	public IObjectWrapper orientationToPoint(StreetViewPanoramaOrientation orientation) throws RemoteException {
		Parcel data = request();
		writeValue(data, orientation);
		Parcel reply = transact(19, data);
		try {
			return IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
		} finally {
			reply.recycle();
		}
	}
}
