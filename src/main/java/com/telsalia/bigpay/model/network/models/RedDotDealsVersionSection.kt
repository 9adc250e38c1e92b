/*
 * Wraps the single "all" version counter for deals red dots.
 */
package com.telsalia.bigpay.model.network.models

import com.google.gson.annotations.SerializedName

data class RedDotDealsVersionSection(
        @SerializedName("all") val all: Long
)
