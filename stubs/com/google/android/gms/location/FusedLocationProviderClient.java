// Stand-in for Play services' FusedLocationProviderClient: the last location is the newest fix
// that the platform's LocationManager knows from any of its providers; location updates are the
// platform providers' new fixes, each sent through the caller's PendingIntent as a LocationResult.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    /** The listener that feeds each PendingIntent asked for; asking again for one replaces it. */
    private static final Map<PendingIntent, LocationListener> updates = new ConcurrentHashMap<>();

    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A null result when no provider has a fix; a SecurityException without location permission. */
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return Task.forResult(null);
        }
        try {
            Location newest = null;
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return Task.forResult(newest);
        } catch (SecurityException e) {
            return Task.forException(e);
        }
    }

    /** Each new fix of the platform's providers goes out through [callbackIntent]; a SecurityException fails the task without location permission. */
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent callbackIntent) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = location -> {
            try {
                callbackIntent.send(context, 0, LocationResult.create(Collections.singletonList(location)).putInto(new Intent()));
            } catch (PendingIntent.CanceledException e) {
                removeLocationUpdates(callbackIntent);
            }
        };
        try {
            removeLocationUpdates(callbackIntent);
            for (String provider : manager.getAllProviders()) {
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, Looper.getMainLooper());
            }
            updates.put(callbackIntent, listener);
            return Task.forResult(null);
        } catch (SecurityException e) {
            return Task.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(PendingIntent callbackIntent) {
        LocationListener listener = updates.remove(callbackIntent);
        if (listener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        }
        return Task.forResult(null);
    }
}
