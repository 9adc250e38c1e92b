/*
 * Produces a LocationData for this device, stamped with the device id and, where available, the
 * fused provider's last known position. getCurrentLocation checks Play Services first and emits
 * one value or an error within 10 seconds. fetchLocation wraps it in a callback API that never
 * reports failure: without permission, or on any error, it passes a LocationData holding only the
 * device id.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import java.util.concurrent.TimeUnit
import payment.LocationData
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers

internal class LocationProvider(
    private val context: Context,
    private val deviceIdProvider: DeviceIdProvider,
    private val playServicesAvailabilityHelper: PlayServicesChecker
) {
    /**
     * Created lazily, so the client is built only on the first subscription that passes the Play
     * Services check.
     */
    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    @SuppressLint("MissingPermission")
    fun getCurrentLocation(): Observable<LocationData> {
        val deviceId = deviceIdProvider.deviceId
        // One object is created per call, not per subscription, so every subscriber to the
        // returned Observable fills in and receives the same instance.
        val bpLocation = LocationData(deviceId = deviceId)
        val observable = Observable.create { subscriber: Subscriber<in LocationData> ->
            val apiAvailability = playServicesAvailabilityHelper.getPlayServicesStatus()
            // Any code other than SUCCESS ends the stream with an error carrying that code, before
            // the location client is touched.
            if (apiAvailability != ConnectionResult.SUCCESS) {
                subscriber.onError(GooglePlayServicesNotAvailableException(apiAvailability))
                return@create
            }
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    bpLocation.deviceId = deviceId
                    // A null last location still emits, with only the device id set.
                    if (location != null) {
                        bpLocation.accuracy = location.accuracy
                        bpLocation.bearing = location.bearing
                        bpLocation.latitude = location.latitude
                        bpLocation.longitude = location.longitude
                    }
                    subscriber.onNext(bpLocation)
                    subscriber.onCompleted()
                }
                .addOnFailureListener { e -> subscriber.onError(e) }
        }
        observable.switchIfEmpty(Observable.just(bpLocation))
        // If neither task listener fires within 10 seconds, the stream errors with a
        // TimeoutException.
        return observable.timeout(10, TimeUnit.SECONDS)
    }

    fun fetchLocation(isPermissionGranted: Boolean, callback: (LocationData) -> Unit) {
        val bpLocation = LocationData(deviceId = deviceIdProvider.deviceId)
        if (!isPermissionGranted) {
            callback(bpLocation)
            return
        }
        // The callback is invoked on an io thread, not the caller's thread.
        getCurrentLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { location -> callback(location) },
                { error ->
                    callback(bpLocation)
                }
            )
    }
}
