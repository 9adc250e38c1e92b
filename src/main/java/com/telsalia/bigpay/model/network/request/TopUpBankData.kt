/*
 * Gson request body for a top-up from a bank; the private fields are still written, since Gson
 * serializes fields reflectively.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class TopUpBankData(
    @SerializedName("origId") private val origId: String,

    @SerializedName("bankId") private val bankId: String,

    @SerializedName("amount") private val amount: String,

    @SerializedName("deviceLocation") val deviceLocation: BpLocation
)
