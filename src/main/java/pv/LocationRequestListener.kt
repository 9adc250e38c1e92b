package pv

import android.location.Location
import android.provider.Settings
import android.content.Context
import payment.LocationData

/**
 * A screen that sends the phone's location with a payment: [currentLocation] is the newest fix
 * it has (null before one), [refreshLocation] asks it to fetch a fresh one, [sendLocation] to
 * hand the current one on.
 */
interface LocationRequestListener {
    val currentLocation: Location?

    fun refreshLocation()

    fun sendLocation()
}

/** [location] as the payment requests carry it, with this phone's id; null without a fix. */
internal fun Context.toLocationData(location: Location?): LocationData? = location?.let {
    LocationData(
        deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
        latitude = it.latitude,
        longitude = it.longitude,
        accuracy = it.accuracy,
        bearing = it.bearing
    )
}
