package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * year stays a String; Float totals lose precision on large sums.
 */
data class YearlyChartData(
    @c_2("year")
    val year: String,
    @c_2("totals")
    val totals: List<Float>,
)
