/*
 * One chart period between from and to, with max, total and amounts keyed by string, which
 * ChartDataDeserializer can build from JSON.
 */
package com.telsalia.bigpay.model.network.response

import java.math.BigDecimal
import java.util.Date
import com.google.gson.annotations.SerializedName

data class ChartData(
    @SerializedName("from")
    val from: Date,

    @SerializedName("to")
    val to: Date,

    @SerializedName("max")
    val max: BigDecimal,

    @SerializedName("total")
    val total: BigDecimal,

    @SerializedName("content")
    val content: Map<String, BigDecimal>
)
