/*
 * Receives location broadcasts and passes one location to the abroad tracking service.
 * requestUpdates registers a broadcast PendingIntent aimed at this receiver with the location
 * client, at an hourly interval. onReceive first injects its dependencies. It then uses the
 * location carried in the intent, or falls back to the last known location when the intent has
 * none and permission is granted.
 */
package com.telsalia.bigpay.app.abroad

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.telsalia.bigpay.app.BigPayApp
import javax.inject.Inject
import location.LocationClientFactory
import logging.Logger2
import permissions.LocationPermissions
import tracking.AbroadTrackingService

class AbroadLocationChangeReceiver : BroadcastReceiver() {

    @Inject lateinit var abroadTrackingService: AbroadTrackingService

    @SuppressLint("UnsafeProtectedBroadcastReceiver", "MissingPermission")
    override fun onReceive(context: Context, intent: Intent?) {
        // Injection must run before abroadTrackingService is read, otherwise the lateinit field
        // throws on first access.
        BigPayApp[context]
            .inject(this)

        Logger2.debug("~~~~onLocationObtained")
        if (LocationResult.hasResult(intent)) {
            Logger2.debug("Tracked by event WITH location")
            val result = LocationResult.extractResult(intent)
            abroadTrackingService.trackLocation(result.lastLocation)

        } else {
            Logger2.debug("Tracked by event WITHOUT location")
            if (LocationPermissions.isGranted(context)) {
                // The fallback is asynchronous: tracking happens in the success listener, after
                // onReceive may already have returned.
                val task = LocationClientFactory.create(context).getLastLocation()
                task.addOnSuccessListener {
                    abroadTrackingService.trackLocation(it)
                }
            } else {
                Logger2.warn("user denied location permission, can't get location")
            }
        }
    }

    companion object {
        /**
         * 60 * 60 * 1000 = 3,600,000 ms, so one update per hour.
         */
        private const val UPDATE_INTERVAL_MS = 60 * 60 * 1000L

        /** Asks for the location updates this receiver takes; without location permission nothing is asked. */
        @SuppressLint("MissingPermission")
        fun requestUpdates(context: Context) {
            if (!LocationPermissions.isGranted(context)) return
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one
            // PendingIntent. FLAG_MUTABLE lets the location service add its result extras to the
            // intent.
            val updates = PendingIntent.getBroadcast(context, 0, Intent(context, AbroadLocationChangeReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            LocationClientFactory.create(context).requestLocationUpdates(LocationRequest.create().setInterval(UPDATE_INTERVAL_MS), updates)
        }
    }
}
