// Stand-in for Google Play services' Street View panorama delegate interface: the calls that the
// binder stub t turns transactions into, under the names the served play-services-maps gives them.
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public interface s extends IInterface {
	void enableZoom(boolean enabled) throws RemoteException;

	void enablePanning(boolean enabled) throws RemoteException;

	void enableUserNavigation(boolean enabled) throws RemoteException;

	void enableStreetNames(boolean enabled) throws RemoteException;

	boolean isZoomGesturesEnabled() throws RemoteException;

	boolean isPanningGesturesEnabled() throws RemoteException;

	boolean isUserNavigationEnabled() throws RemoteException;

	boolean isStreetNamesEnabled() throws RemoteException;

	void animateTo(StreetViewPanoramaCamera camera, long duration) throws RemoteException;

	StreetViewPanoramaCamera getPanoramaCamera() throws RemoteException;

	void setPositionWithID(String panoId) throws RemoteException;

	void setPosition(LatLng position) throws RemoteException;

	void setPositionWithRadius(LatLng position, int radius) throws RemoteException;

	StreetViewPanoramaLocation getStreetViewPanoramaLocation() throws RemoteException;

	void setOnStreetViewPanoramaChangeListener(bz listener) throws RemoteException;

	void setOnStreetViewPanoramaCameraChangeListener(bw listener) throws RemoteException;

	void setOnStreetViewPanoramaClickListener(cc listener) throws RemoteException;

	StreetViewPanoramaOrientation pointToOrientation(IObjectWrapper point) throws RemoteException;

	IObjectWrapper orientationToPoint(StreetViewPanoramaOrientation orientation) throws RemoteException;
}
