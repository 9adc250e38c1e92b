/*
 * Request body for card activation; with Gson's default settings, a null cvv or otp is left out of
 * the JSON.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class ActivateCardInfo(
    @SerializedName(value = "cvv")
    var cvv: String? = null,
    @SerializedName(value = "otp")
    val otp: String? = null,
    @SerializedName(value = "deviceLocation")
    val deviceLocation: BpLocation
)
