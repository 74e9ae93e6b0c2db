// Stand-in for Google Maps' LatLng: a position in degrees, written to and read from a Parcel.
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class LatLng {
	public static final Creator CREATOR = new Creator();

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeDouble(latitude);
		out.writeDouble(longitude);
	}

	public static final class Creator {
		public LatLng a(Parcel in) {
			return new LatLng(in.readDouble(), in.readDouble());
		}
	}
}
