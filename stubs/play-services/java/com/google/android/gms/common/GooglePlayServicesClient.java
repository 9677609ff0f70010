/*
 * Stand-in for Google Play services, which no registry here serves: only what LocationMap calls.
 * A map is a renderer and a location fix a device, so this draws nothing; it keeps what it is
 * given and hands on the platform LocationManager's fixes.
 */
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

    void connect();

    void disconnect();

    boolean isConnected();

    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
