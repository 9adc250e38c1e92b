/*
 * Holds one session's location, customer and device details and serializes them as a JSON record
 * of type "sessions". Its device and version defaults match the values that DeviceInfo exposes.
 */
package com.prinovo.sdk.telemetry

import android.os.Build
import com.prinovo.sdk.core.Au10xCore
import org.json.JSONObject

/**
 * The defaults are evaluated for each new instance, so version and isPrinovoApp reflect the state
 * at construction.
 */
internal data class SessionData(
    val sessionId: String,
    val city: String?,
    val state: String?,
    val country: String?,
    val customerId: String?,
    val releaseSprint: String = "23.13",
    val version: String = Au10xCore.getSDKVersion(),
    val deviceModel: String = "${Build.MANUFACTURER} ${Build.MODEL}",
    val os: String = Build.VERSION.SDK_INT.toString(),
    val lat: Double?,
    val lon: Double?,
    val isPrinovoApp: Boolean = DeviceInfo.isKnownBuild()
) {
    /**
     * This is not a constructor property, so equals, hashCode and toString ignore it, and copy
     * gets a fresh time rather than the original's.
     */
    var timeStamp: Long = System.currentTimeMillis()
    val type = "sessions"

    override fun toString(): String {
        // The output uses short letter keys, while toJson carries the full field names.
        return "g(l=$sessionId, a=$city, m=$state, b=$country, d=$customerId, j=$releaseSprint, k=$version, e=$deviceModel, i=$os, g=$lat, h=$lon, f=$isPrinovoApp)"
    }

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("sessionId", sessionId)
            put("city", city)
            put("state", state)
            put("country", country)
            // A null city, state, country, lat, lon or customerId leaves its key out, because
            // JSONObject.put with a null value removes the mapping.
            put("lat", lat)
            put("lon", lon)
            put("customerId", customerId)
            put("releaseSprint", releaseSprint)
            put("version", version)
            put("platform", "Android")
            put("deviceModel", deviceModel)
            put("os", os)
            put("timeStamp", timeStamp)
            put("type", type)
            put("isAu10tixApp", isPrinovoApp)
        }
    }
}
