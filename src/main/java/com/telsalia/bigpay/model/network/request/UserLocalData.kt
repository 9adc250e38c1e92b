package com.telsalia.bigpay.model.network.request

import ui.c_2

/**
 * Every field is nullable. Only appVersion and appPlatform are var, so they can change after
 * construction.
 */
data class UserLocalData(
    @c_2("timezoneId") val timeZoneId: String?,
    @c_2("countryCode") val countryCode: String?,
    @c_2("appVersion") var appVersion: String?,
    @c_2("appPlatform") var appPlatform: String?,
    @c_2("latitude") val latitude: Double?,
    @c_2("longitude") val longitude: Double?
    )
