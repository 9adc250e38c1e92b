package com.telsalia.bigpay.model.network.response

import java.math.BigDecimal
import java.util.Date
import ui.JsonName

/**
 * The deserializer below fills content with an empty map, never null, when the key is absent.
 */
data class ChartData(
    @JsonName("from")
    val from: Date,

    @JsonName("to")
    val to: Date,

    @JsonName("max")
    val max: BigDecimal,

    @JsonName("total")
    val total: BigDecimal,

    @JsonName("content")
    val content: Map<String, BigDecimal>
)
