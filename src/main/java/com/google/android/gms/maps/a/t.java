/*
 * Binder-side stub for the street view panorama delegate interface s. onTransact turns each
 * incoming transaction code into a call on one of the abstract s methods, which a subclass
 * implements, and packs the result into the reply. The static a() goes the other way and turns an
 * IBinder into an s: either the local object itself or a u built around a remote binder. Every
 * numbered code checks the interface token, reads arguments in the fixed order the sender wrote
 * them, calls the method, then writes the no-exception marker before any result.
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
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

public abstract class t extends Binder
  implements s
{
  // Registers this delegate under its descriptor, so a() gives it back as is in its own process.
  public t()
  {
    attachInterface(this, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
  }

  /**
   * Returns null for a null binder. Otherwise it prefers the object attached in this process and
   * falls back to a new u built around the binder.
   */
  public static s a(IBinder binder)
  {
    s delegate;
    if (binder == null)
    {
      delegate = null;
    }
    else
    {
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      // queryLocalInterface finds an object only when this descriptor was attached in this
      // process, as the constructor does; the instanceof test guards the cast.
      if ((localInterface != null) && ((localInterface instanceof s)))
        delegate = (s)localInterface;
      else
        delegate = new u(binder);
    }
    return delegate;
  }

  /**
   * Returns true for codes 1 to 19 and INTERFACE_TRANSACTION. Any other code goes to
   * Binder.onTransact, and its result is passed back.
   */
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Parcelable arguments start as null, so when the sender's presence flag is 0 the delegate
    // receives null.
    LatLng latLng = null;
    StreetViewPanoramaCamera camera = null;
    StreetViewPanoramaOrientation orientation = null;
    boolean result = true;
    switch (code)
    {
    case 1:
      // enforceInterface throws SecurityException when the caller's interface token does not match
      // this descriptor, so the call never reaches the delegate.
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      // Booleans travel as ints, so any nonzero value such as 2 is read as true, just like 1.
      enableZoom(data.readInt() != 0);
      reply.writeNoException();
      break;
    case 2:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      enablePanning(data.readInt() != 0);
      reply.writeNoException();
      break;
    case 3:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      enableUserNavigation(data.readInt() != 0);
      reply.writeNoException();
      break;
    case 4:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      enableStreetNames(data.readInt() != 0);
      reply.writeNoException();
      break;
    case 5:
    {
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      boolean zoomEnabled = isZoomGesturesEnabled();
      reply.writeNoException();
      // Booleans go back as 1 or 0, after the no-exception marker that the caller reads first.
      reply.writeInt(zoomEnabled ? 1 : 0);
      break;
    }
    case 6:
    {
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      boolean panningEnabled = isPanningGesturesEnabled();
      reply.writeNoException();
      reply.writeInt(panningEnabled ? 1 : 0);
      break;
    }
    case 7:
    {
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      boolean navigationEnabled = isUserNavigationEnabled();
      reply.writeNoException();
      reply.writeInt(navigationEnabled ? 1 : 0);
      break;
    }
    case 8:
    {
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      boolean streetNamesEnabled = isStreetNamesEnabled();
      reply.writeNoException();
      reply.writeInt(streetNamesEnabled ? 1 : 0);
      break;
    }
    case 9:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      // A nonzero int means a camera parcel follows. The duration long is read only after it, so
      // this reading order must match the sender's writing order.
      if (data.readInt() != 0)
        camera = StreetViewPanoramaCamera.CREATOR.createFromParcel(data);
      animateTo(camera, data.readLong());
      reply.writeNoException();
      break;
    case 10:
    {
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      StreetViewPanoramaCamera currentCamera = getPanoramaCamera();
      reply.writeNoException();
      // The same presence flag is used on output: 1 followed by the object, or a lone 0 for null.
      if (currentCamera != null)
      {
        reply.writeInt(1);
        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is being written as a
        // return value.
        currentCamera.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        break;
      }
      reply.writeInt(0);
      break;
    }
    case 11:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      setPositionWithID(data.readString());
      reply.writeNoException();
      break;
    case 12:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      if (data.readInt() != 0)
        latLng = LatLng.CREATOR.createFromParcel(data);
      setPosition(latLng);
      reply.writeNoException();
      break;
    case 13:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      if (data.readInt() != 0)
        latLng = LatLng.CREATOR.createFromParcel(data);
      // The radius int comes after the optional LatLng, for example flag 1, then the LatLng
      // fields, then the radius.
      setPositionWithRadius(latLng, data.readInt());
      reply.writeNoException();
      break;
    case 14:
    {
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      StreetViewPanoramaLocation location = getStreetViewPanoramaLocation();
      reply.writeNoException();
      if (location != null)
      {
        reply.writeInt(1);
        location.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        break;
      }
      reply.writeInt(0);
      break;
    }
    case 15:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      // Each listener arrives as a strong binder. The static a() of that listener's type converts
      // it before the setter is called.
      setOnStreetViewPanoramaChangeListener(bz.a(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 16:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      setOnStreetViewPanoramaCameraChangeListener(bw.a(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 17:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      setOnStreetViewPanoramaClickListener(cc.a(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 18:
    {
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      // The point arrives as a binder and is wrapped back into an IObjectWrapper before the
      // conversion.
      StreetViewPanoramaOrientation pointOrientation = pointToOrientation(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      if (pointOrientation != null)
      {
        reply.writeInt(1);
        pointOrientation.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        break;
      }
      reply.writeInt(0);
      break;
    }
    case 19:
    {
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      if (data.readInt() != 0)
        orientation = StreetViewPanoramaOrientation.CREATOR.createFromParcel(data);
      IObjectWrapper point = orientationToPoint(orientation);
      reply.writeNoException();
      // A null point is sent as a null binder, with no presence flag, unlike the parcelable
      // results above.
      IBinder pointBinder = null;
      if (point != null)
        pointBinder = point.asBinder();
      reply.writeStrongBinder(pointBinder);
      break;
    }
    // INTERFACE_TRANSACTION answers with the descriptor alone and skips both enforceInterface and
    // writeNoException.
    case INTERFACE_TRANSACTION:
      reply.writeString("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      break;
    default:
      result = super.onTransact(code, data, reply, flags);
      break;
    }
    return result;
  }
}
