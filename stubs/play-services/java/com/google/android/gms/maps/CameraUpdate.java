/*
 * Stand-in for Google Play services, which no registry here serves: only what LocationMap calls.
 * A map is a renderer and a location fix a device, so this draws nothing; it keeps what it is
 * given and hands on the platform LocationManager's fixes.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Where the camera is to look: a target and a zoom level. */
public class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public LatLng getTarget() {
        return target;
    }
}
