/*
 * Event parameters holding a nullable country code, read from the countryCode JSON field.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import com.google.gson.annotations.SerializedName

data class BeginTripParams(
    @SerializedName("countryCode")
    val countryCode: String?,
) : RecentActivityEventParams
