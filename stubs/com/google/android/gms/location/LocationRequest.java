// Stand-in for Play services' com.google.android.gms.location.LocationRequest: how often location
// updates are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    private long interval = 60 * 60 * 1000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** The wanted time between updates, in milliseconds. */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
