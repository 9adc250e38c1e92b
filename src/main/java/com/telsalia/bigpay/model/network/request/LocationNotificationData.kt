/*
 * Carries an email and a country string under the annotated JSON keys.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class LocationNotificationData(
    @SerializedName("email") val email: String,
    @SerializedName("country") val country: String
)
