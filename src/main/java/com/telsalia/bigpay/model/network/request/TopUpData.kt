/*
 * Gson request body for a card top-up where each field defaults to null.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

/**
 * The type value is marked transient, so Gson leaves it out of the JSON it writes.
 */
data class TopUpData(
    @SerializedName("amount") private val amount: String? = null,

    @SerializedName("virtCardNum") val virtCardNum: String? = null,

    @SerializedName("origId") val origId: String? = null,

    @SerializedName("cvv2") val cvv2: String? = null,

    @Transient val type: String? = null
)
