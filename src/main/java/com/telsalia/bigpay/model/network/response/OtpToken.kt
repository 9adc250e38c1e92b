/*
 * Carries the otpToken string that Gson reads from the response JSON.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class OtpToken(
    @SerializedName("otpToken")
    val otpToken: String
)
