/*
 * Pairs an amount with its currency; BigDecimal keeps decimal values exact.
 */
package com.telsalia.bigpay.model.network.models

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class Money(
        @SerializedName("amount") val amount: BigDecimal,
        @SerializedName("currency") val currency: String
)
