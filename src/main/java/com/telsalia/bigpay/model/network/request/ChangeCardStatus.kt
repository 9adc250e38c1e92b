/*
 * Requests setting the card named by proxyNumber to a CardStatusFlag, reused from the response
 * models, with a reason.
 */
package com.telsalia.bigpay.model.network.request

import com.telsalia.bigpay.model.network.response.CardStatusFlag

import com.google.gson.annotations.SerializedName

data class ChangeCardStatus(
    @SerializedName("proxyNumber")
    val proxyNumber: String,
    @SerializedName("flag")
    val flag: CardStatusFlag,
    @SerializedName("reason")
    val reason: String,
)
