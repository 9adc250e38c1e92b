package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

/**
 * Device data
 *
 * @property osType - platform
 * @property osVersion - operating system version
 * @property deviceID - device ID
 */
data class UserDeviceData(
    @SerializedName("osType")
    val osType: String,
    @SerializedName("osVersion")
    val osVersion: String,
    @SerializedName("osAPILevel")
    var osAPILevel: Int,
    @SerializedName("applicationVersion")
    var applicationVersion: String,
    @SerializedName("applicationBuildNumber")
    var applicationBuildNumber: Int,
    @SerializedName("deviceID")
    var deviceID: String
)
