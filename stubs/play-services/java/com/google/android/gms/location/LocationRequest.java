/*
 * Stand-in for Google Play services, which no registry here serves: only what LocationMap calls.
 * A map is a renderer and a location fix a device, so this draws nothing; it keeps what it is
 * given and hands on the platform LocationManager's fixes.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority;
    long interval;
    long fastestInterval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        // A negative interval is kept here; the real one throws.
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }
}
