/*
 * Stand-in for Google Play services, which no registry here serves: only what LocationMap calls.
 * A map is a renderer and a location fix a device, so this draws nothing; it keeps what it is
 * given and hands on the platform LocationManager's fixes.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Needs no map initialization, unlike the real factory.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
