package com.telsalia.bigpay.model.network.models.recentactivity

import ui.c_2

/**
 * countryCode is nullable, so the event may carry no country.
 */
data class BeginTripParams(
    @c_2("countryCode")
    val countryCode: String?,
) : RecentActivityEventParams
