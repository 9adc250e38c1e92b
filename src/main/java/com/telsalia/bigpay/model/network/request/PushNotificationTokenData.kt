/*
 * Pairs a device platform with its push token; both are mutable and default to null.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class PushNotificationTokenData(
    @SerializedName("devicePlatform")
    var devicePlatform: String? = null,

    @SerializedName("deviceToken")
    var deviceToken: String? = null
)
