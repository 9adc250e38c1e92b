package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * The property name counter differs from its SerializedName name "counters".
 */
data class YearlyChartResponse (
    @SerializedName("counters")
    val counter: List<YearlyChartData>,
)
