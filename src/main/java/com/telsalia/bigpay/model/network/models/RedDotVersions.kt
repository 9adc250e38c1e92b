/*
 * Groups the payment and deals red-dot version sections into one JSON object.
 */
package com.telsalia.bigpay.model.network.models

import com.google.gson.annotations.SerializedName

data class RedDotVersions(
        @SerializedName("payment") val payment: RedDotVersionSection,
        @SerializedName("deals") val deals: RedDotDealsVersionSection
)
