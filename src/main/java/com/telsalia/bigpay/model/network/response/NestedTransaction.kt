/*
 * Holds a transaction nested in another response, with amounts in both billing and transaction
 * currencies, parsed from JSON by Gson.
 */
package com.telsalia.bigpay.model.network.response

import java.io.Serializable
import java.math.BigDecimal

import com.google.gson.annotations.SerializedName

/**
 * Amounts use BigDecimal so decimal values stay exact; status maps to the Transaction.Status enum
 * while transStatus stays a raw string.
 */
data class NestedTransaction(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("description")
    val description: String,
    @SerializedName("billingAmount")
    val billingAmount: BigDecimal,
    @SerializedName("billingCurrency")
    val billingCurrency: String,
    @SerializedName("transAmount")
    val transAmount: BigDecimal,
    @SerializedName("transCurrency")
    val transCurrency: String,
    @SerializedName("status")
    val status: Transaction.Status,
    @SerializedName("transStatus")
    val transStatus: String
) : Serializable
