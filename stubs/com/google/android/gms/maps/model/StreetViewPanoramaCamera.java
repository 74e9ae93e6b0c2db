// Stand-in for Google Maps' Street View camera: zoom, tilt and bearing, written to and read from a
// Parcel.
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class StreetViewPanoramaCamera {
	public static final Creator CREATOR = new Creator();

	public final float zoom;
	public final float tilt;
	public final float bearing;

	public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
		this.zoom = zoom;
		this.tilt = tilt;
		this.bearing = bearing;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeFloat(zoom);
		out.writeFloat(tilt);
		out.writeFloat(bearing);
	}

	public static final class Creator {
		public StreetViewPanoramaCamera a(Parcel in) {
			return new StreetViewPanoramaCamera(in.readFloat(), in.readFloat(), in.readFloat());
		}
	}
}
