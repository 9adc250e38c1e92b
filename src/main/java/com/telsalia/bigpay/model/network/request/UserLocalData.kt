/*
 * Holds device locale, app details and coordinates for Gson; every field may be null.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

/**
 * Property timeZoneId uses the JSON key timezoneId; appVersion and appPlatform stay mutable.
 */
data class UserLocalData(
    @SerializedName("timezoneId") val timeZoneId: String?,
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("appVersion") var appVersion: String?,
    @SerializedName("appPlatform") var appPlatform: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?
    )
