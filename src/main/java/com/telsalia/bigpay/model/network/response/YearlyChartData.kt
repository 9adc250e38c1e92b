/*
 * Pairs a year string with a list of Float totals read from JSON.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class YearlyChartData(
    @SerializedName("year")
    val year: String,
    @SerializedName("totals")
    val totals: List<Float>,
)
