package com.telsalia.bigpay.model.network.models.recentactivity

import java.io.Serializable
import java.math.BigDecimal

import ui.c_2

/**
 * Payload for the trip-end event; start and end times may be absent, while days is non-null.
 */
data class EndTripParams(
    @c_2("countryCode")
    val countryCode: String,
    @c_2("linkedId")
    val linkedId: Int,
    @c_2("totalAmount")
    val totalAmount: BigDecimal,
    @c_2("totalCurrency")
    val totalCurrency: String,
    @c_2("startDateTime")
    val startDateTime: String?,
    @c_2("endDateTime")
    val endDateTime: String?,
    @c_2("days")
    val days: Int,
) : RecentActivityEventParams, Serializable
