/*
 * Holds one page of loyalty point transactions parsed from JSON by Gson, plus counters placing
 * that page in the full list.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * isFirst and isLast read the JSON keys first and last.
 */
data class LoyaltyPointTransactionsContent(
    @SerializedName("content")
    val content: List<LoyaltyPointTransaction>,

    @SerializedName("totalPages")
    val totalPages: Int = 0,

    @SerializedName("numberOfElements")
    val numberOfElements: Int = 0,

    @SerializedName("totalElements")
    val totalElements: Int = 0,

    @SerializedName("size")
    val size: Int = 0,

    @SerializedName("number")
    val number: Int = 0,

    @SerializedName("first")
    val isFirst: Boolean = false,

    @SerializedName("last")
    val isLast: Boolean = false
)
