/*
 * Robolectric tests of the `s`/`t`/`u` types. A Delegate records every setter call as a string and
 * returns fixed values from its getters. The first test drives it through `new u(delegate)`,
 * checks that each call arrives in order with its arguments, and checks that each reply comes back
 * unchanged. The second test checks what `t.a` returns for the delegate itself, for null, and for
 * an unrelated Binder.
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StreetViewDelegateTest {

	/** A delegate as Google Play services would hand it in: it notes each call it gets. */
	static class Delegate extends t {
		/**
		 * One expected list is compared against this, in order, so each string must match its
		 * format exactly, for example "camera 1.5/20.0/180.0 300".
		 */
		final List<String> calls = new ArrayList<String>();
		/**
		 * A fixed wrapper with its own Binder. orientationToPoint hands it back, so the test can
		 * compare Binders by identity after the round trip.
		 */
		final IObjectWrapper wrapper = new IObjectWrapper() {
			final Binder binder = new Binder();

			@Override
			public IBinder asBinder() {
				return binder;
			}
		};
		/**
		 * Holds the Binder of the point that pointToOrientation received, so the test can assert
		 * that the very same Binder arrived.
		 */
		IBinder receivedWrapper;

		/**
		 * Returning this makes the delegate its own Binder; the second test expects
		 * `t.a(delegate)` to give back this same object.
		 */
		@Override public IBinder asBinder() { return this; }
		@Override public void enableZoom(boolean v) { calls.add("zoom " + v); }
		@Override public void enablePanning(boolean v) { calls.add("panning " + v); }
		@Override public void enableUserNavigation(boolean v) { calls.add("navigation " + v); }
		@Override public void enableStreetNames(boolean v) { calls.add("street names " + v); }
		/**
		 * The getters alternate true and false, so a reply that is swapped with another or
		 * inverted fails its assertion.
		 */
		@Override public boolean isZoomGesturesEnabled() { return true; }
		@Override public boolean isPanningGesturesEnabled() { return false; }
		@Override public boolean isUserNavigationEnabled() { return true; }
		@Override public boolean isStreetNamesEnabled() { return false; }
		@Override public void animateTo(StreetViewPanoramaCamera camera, long duration) {
			// A null camera is written as "null", so the test can see that a null argument arrives
			// as null and not as a default camera.
			calls.add("camera " + (camera == null ? null : camera.zoom + "/" + camera.tilt + "/" + camera.bearing) + " " + duration);
		}
		@Override public StreetViewPanoramaCamera getPanoramaCamera() { return new StreetViewPanoramaCamera(2f, 30f, 90f); }
		@Override public void setPositionWithID(String panoId) { calls.add("pano " + panoId); }
		/**
		 * This dereferences position, so the test sends only a non-null LatLng through this call.
		 */
		@Override public void setPosition(LatLng position) { calls.add("position " + position.latitude + "," + position.longitude); }
		/**
		 * String concatenation prints a null position as "null", which gives "position null 50"
		 * for the test's null argument.
		 */
		@Override public void setPositionWithRadius(LatLng position, int radius) { calls.add("position " + position + " " + radius); }
		@Override public StreetViewPanoramaLocation getStreetViewPanoramaLocation() {
			return new StreetViewPanoramaLocation(null, new LatLng(52.2, 21.0), "pano-7");
		}
		/**
		 * Only whether a listener arrived is recorded, not which object it is.
		 */
		@Override public void setOnStreetViewPanoramaChangeListener(bz listener) { calls.add("panorama listener " + (listener != null)); }
		@Override public void setOnStreetViewPanoramaCameraChangeListener(bw listener) { calls.add("camera listener " + (listener != null)); }
		@Override public void setOnStreetViewPanoramaClickListener(cc listener) { calls.add("click listener " + (listener != null)); }
		@Override public StreetViewPanoramaOrientation pointToOrientation(IObjectWrapper point) {
			receivedWrapper = point.asBinder();
			return new StreetViewPanoramaOrientation(-10f, 45f);
		}
		@Override public IObjectWrapper orientationToPoint(StreetViewPanoramaOrientation orientation) {
			calls.add("orientation " + orientation.tilt + "/" + orientation.bearing);
			return wrapper;
		}
	}

	@Test
	public void proxyCallsReachTheDelegateThroughItsBinderAndRepliesComeBack() throws Exception {
		Delegate delegate = new Delegate();
		// The proxy is built directly on the delegate object, with no service binding in between.
		s proxy = new u(delegate);

		proxy.enableZoom(true);
		proxy.enablePanning(false);
		proxy.enableUserNavigation(true);
		proxy.enableStreetNames(true);
		proxy.animateTo(new StreetViewPanoramaCamera(1.5f, 20f, 180f), 300L);
		proxy.animateTo(null, 5L);
		proxy.setPositionWithID("pano-1");
		proxy.setPosition(new LatLng(51.5, -0.12));
		proxy.setPositionWithRadius(null, 50);
		// A non-null listener with a fresh Binder; the camera listener below is sent as null, so
		// both cases appear as "true" and "false" in the record.
		proxy.setOnStreetViewPanoramaChangeListener(new bz() {
			@Override
			public IBinder asBinder() {
				return new Binder();
			}
		});
		proxy.setOnStreetViewPanoramaCameraChangeListener(null);
		proxy.orientationToPoint(new StreetViewPanoramaOrientation(5f, 270f));
		// The order here is the call order above. Null camera and null position must show as
		// "null", and getters are not recorded, so they add no entries.
		assertEquals(Arrays.asList("zoom true", "panning false", "navigation true", "street names true",
				"camera 1.5/20.0/180.0 300", "camera null 5", "pano pano-1", "position 51.5,-0.12",
				"position null 50", "panorama listener true", "camera listener false",
				"orientation 5.0/270.0"), delegate.calls);

		assertTrue(proxy.isZoomGesturesEnabled());
		assertFalse(proxy.isPanningGesturesEnabled());
		assertTrue(proxy.isUserNavigationEnabled());
		assertFalse(proxy.isStreetNamesEnabled());
		StreetViewPanoramaCamera camera = proxy.getPanoramaCamera();
		assertEquals(2f, camera.zoom, 0f);
		assertEquals(30f, camera.tilt, 0f);
		assertEquals(90f, camera.bearing, 0f);
		StreetViewPanoramaLocation location = proxy.getStreetViewPanoramaLocation();
		assertEquals(52.2, location.position.latitude, 0);
		assertEquals(21.0, location.position.longitude, 0);
		assertEquals("pano-7", location.panoId);

		// The wrapper passed in must reach the delegate carrying its own Binder, which is checked
		// by identity just below.
		StreetViewPanoramaOrientation orientation = proxy.pointToOrientation(delegate.wrapper);
		assertSame(delegate.wrapper.asBinder(), delegate.receivedWrapper);
		assertEquals(-10f, orientation.tilt, 0f);
		assertEquals(45f, orientation.bearing, 0f);
		// The reply must carry the delegate's own wrapper Binder, not a different object.
		assertSame(delegate.wrapper.asBinder(), proxy.orientationToPoint(new StreetViewPanoramaOrientation(0f, 0f)).asBinder());
	}

	@Test
	public void stubGivesALocalDelegateItselfNullForNullAndAProxyForAnotherBinder() {
		Delegate delegate = new Delegate();
		// The delegate's asBinder returns itself, and `t.a` is expected to give that same object
		// back.
		assertSame(delegate, t.a(delegate));
		assertNull(t.a((IBinder) null));
		Binder other = new Binder();
		// A plain Binder is not a delegate, so the result must be a `u` that reports that Binder
		// as its own.
		s proxy = t.a(other);
		assertTrue(proxy instanceof u);
		assertSame(other, proxy.asBinder());
	}
}
