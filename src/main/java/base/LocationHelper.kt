package base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.Manifest

/**
 * Keeps the phone's last known location (the log-in sends it with its risk checks): once the
 * location permission is granted, listens to the best available provider.
 */
@javax.inject.Singleton
class LocationHelper @javax.inject.Inject constructor(context: Context) {

    private val locationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    /** The newest location heard, or null before the first one. */
    var lastLocation: Location? = null
        private set

    private val listener = LocationListener { location -> lastLocation = location }

    /** Starts listening when the permission allows it; without it there is nothing to do. */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates(activity: Activity) {
        val manager = locationManager ?: return
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        val provider = manager.getBestProvider(android.location.Criteria(), true) ?: return
        lastLocation = manager.getLastKnownLocation(provider) ?: lastLocation
        manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, listener, Looper.getMainLooper())
    }

    fun stopLocationUpdates() {
        locationManager?.removeUpdates(listener)
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 60_000L
    }
}
