/*
 * Gson-mapped parameters for a trip-end recent-activity event. They carry the trip's total amount
 * and currency, its optional start and end times, and its day count.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import java.io.Serializable
import java.math.BigDecimal

import com.google.gson.annotations.SerializedName

/**
 * Start and end times may be null, but linkedId and days are non-null Ints.
 */
data class EndTripParams(
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("linkedId")
    val linkedId: Int,
    @SerializedName("totalAmount")
    val totalAmount: BigDecimal,
    @SerializedName("totalCurrency")
    val totalCurrency: String,
    @SerializedName("startDateTime")
    val startDateTime: String?,
    @SerializedName("endDateTime")
    val endDateTime: String?,
    @SerializedName("days")
    val days: Int,
) : RecentActivityEventParams, Serializable
