/*
 * Carries a payment request id and its TopUpState, plus an is3DSecure flag that defaults to false,
 * optional html, and a PgResponseCode read from the JSON key responseCode rather than
 * pgResponseCode.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class TopUpResult(
    @SerializedName("paymentRequestId")
    val paymentRequestId: String,
    @SerializedName("state")
    val state: TopUpState,
    @SerializedName("is3DSecure")
    val is3DSecure: Boolean = false,
    @SerializedName("html")
    val html: String? = null,
    @SerializedName("responseCode")
    val pgResponseCode: PgResponseCode? = null
)
