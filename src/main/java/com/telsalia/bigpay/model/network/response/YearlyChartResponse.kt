package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * The property name counter differs from its c_2 name "counters".
 */
data class YearlyChartResponse (
    @c_2("counters")
    val counter: List<YearlyChartData>,
)
