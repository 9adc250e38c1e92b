/*
 * Collects device, build and session details for telemetry through companion functions. Most of
 * them read Build fields or delegate to Au10xCore. reverseGeocode turns a Location into at most
 * one Address through the platform Geocoder.
 */
package com.prinovo.sdk.telemetry

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.SdkTags
import java.util.Locale

internal class DeviceInfo {
    private var value: String? = null

    internal companion object {

        // True when the SDK tag hashes to the expected value
        fun isKnownBuild(): Boolean {
            return SdkTags.getTag().hashCode() == -2103495075
        }

        fun getDeviceName() = "${Build.MANUFACTURER} ${Build.MODEL}"
        fun getOsVersion() = Build.VERSION.SDK_INT.toString()

        /**
         * This is the same literal as SessionData's releaseSprint default, and changing one does
         * not change the other.
         */
        fun getAppVersion() = "23.13"

        fun getSdkVersion(): String = Au10xCore.getSDKVersion()

        fun getClientOrganizationId2(): String = Au10xCore.getSessionClaims().clientOrganizationId

        fun getSessionId(): String = Au10xCore.getSessionId()

        fun reverseGeocode(location: Location, context: Context): List<Address> {
            val geocoder = Geocoder(context, Locale.getDefault())
            return try {
                // It asks for at most one result. A null result or any thrown exception, such as
                // an IOException when the geocoding service is unreachable, becomes an empty list
                // instead of an error.
                geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }

        object AddressLabels {
            const val cityLabel = "City"
            const val stateLabel = "State"
            const val countryLabel = "Country"
        }
    }
}
