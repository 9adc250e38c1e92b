/*
 * Holds the inputs for an exchange-rate query: a date, the billing and transaction currencies, and
 * a Visa flag.
 */
package com.telsalia.bigpay.model.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.telsalia.bigpay.model.network.serialization.ServerDateSerializer

import java.util.Date

import kotlin.jvm.Transient

data class ExchangeRateData(
        @SerializedName("date") @JsonAdapter(ServerDateSerializer::class) val date: Date,
        @SerializedName("billingCurrency") val billingCurrency: String,
        @SerializedName("transactionCurrency") val transactionCurrency: String,
        @Transient val useVisa: Boolean
)
