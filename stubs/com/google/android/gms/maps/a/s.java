// Stand-in for Google Play services' Street View panorama delegate interface: the calls that the
// binder stub t turns transactions into.
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.a.c;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public interface s extends IInterface {
	void a(boolean panningEnabled) throws RemoteException;

	void b(boolean zoomEnabled) throws RemoteException;

	void c(boolean navigationEnabled) throws RemoteException;

	void d(boolean compassEnabled) throws RemoteException;

	boolean a() throws RemoteException;

	boolean b() throws RemoteException;

	boolean c() throws RemoteException;

	boolean d() throws RemoteException;

	void a(StreetViewPanoramaCamera camera, long duration) throws RemoteException;

	StreetViewPanoramaCamera e() throws RemoteException;

	void a(String panoId) throws RemoteException;

	void a(LatLng position) throws RemoteException;

	void a(LatLng position, int radius) throws RemoteException;

	StreetViewPanoramaLocation f() throws RemoteException;

	void a(bz listener) throws RemoteException;

	void a(bw listener) throws RemoteException;

	void a(cc listener) throws RemoteException;

	StreetViewPanoramaOrientation a(c point) throws RemoteException;

	c a(StreetViewPanoramaOrientation orientation) throws RemoteException;
}
