/*
 * Holds the server's exchange-rate reply: the rate and both amounts, with the date kept as raw
 * text.
 */
package com.telsalia.bigpay.model.network.models

import com.google.gson.annotations.SerializedName

data class ExchangeRateResponse(
        @SerializedName("date") val date:String,
        @SerializedName("rate") val rate:Double,
        @SerializedName("billingAmount") val billingAmount:Double,
        @SerializedName("transactionAmount") val transactionAmount:Double
)
