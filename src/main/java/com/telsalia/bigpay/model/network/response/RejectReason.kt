/*
 * Gson model of one rejection reason, whose reasonCode may arrive as null.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class RejectReason(
    @field:SerializedName("reason")
    val reason: String,
    @field:SerializedName("reasonCode")
    val reasonCode: String?
)
