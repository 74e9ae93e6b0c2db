// Stand-in for Google Maps' Street View orientation: tilt and bearing, written to and read from a
// Parcel.
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class StreetViewPanoramaOrientation {
	public static final Creator CREATOR = new Creator();

	public final float tilt;
	public final float bearing;

	public StreetViewPanoramaOrientation(float tilt, float bearing) {
		this.tilt = tilt;
		this.bearing = bearing;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeFloat(tilt);
		out.writeFloat(bearing);
	}

	public static final class Creator {
		public StreetViewPanoramaOrientation a(Parcel in) {
			return new StreetViewPanoramaOrientation(in.readFloat(), in.readFloat());
		}
	}
}
