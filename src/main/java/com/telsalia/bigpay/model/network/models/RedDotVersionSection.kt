/*
 * Holds red-dot version counters for the payment features.
 */
package com.telsalia.bigpay.model.network.models

import com.google.gson.annotations.SerializedName

data class RedDotVersionSection(
        @SerializedName("payments") val payments: Int,
        @SerializedName("international-bank-transfer") val internationalBankTransfer: Int
)
