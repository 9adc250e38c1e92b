/*
 * Pairs an otpToken with a UserSessionStatus, which Gson reads from the matching JSON keys.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class UserSessionData(
    @SerializedName("otpToken")
    val otpToken: String,
    @SerializedName("sessionStatus")
    val sessionStatus: UserSessionStatus
)
