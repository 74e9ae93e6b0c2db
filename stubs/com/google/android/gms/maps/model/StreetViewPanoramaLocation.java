// Stand-in for Google Maps' Street View location: the position and panorama id, written to and read
// from a Parcel.
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class StreetViewPanoramaLocation {
	public static final Creator CREATOR = new Creator();

	public final LatLng position;
	public final String panoId;

	public StreetViewPanoramaLocation(LatLng position, String panoId) {
		this.position = position;
		this.panoId = panoId;
	}

	public void writeToParcel(Parcel out, int flags) {
		position.writeToParcel(out, flags);
		out.writeString(panoId);
	}

	public static final class Creator {
		public StreetViewPanoramaLocation a(Parcel in) {
			return new StreetViewPanoramaLocation(LatLng.CREATOR.a(in), in.readString());
		}
	}
}
