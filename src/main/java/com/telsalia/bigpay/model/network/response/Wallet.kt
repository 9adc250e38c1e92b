package com.telsalia.bigpay.model.network.response

import java.math.BigDecimal

import com.google.gson.annotations.SerializedName

/**
 * BigDecimal keeps balances exact; the SerializedName name "currency" differs from currencyIsoCode.
 */
data class Wallet(
    @SerializedName("id")
    val id: String,
    @SerializedName("balance")
    val balance: BigDecimal,
    @SerializedName("currency")
    val currencyIsoCode: String
)
