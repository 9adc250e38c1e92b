/*
 * Gson request body for refreshing a session, carrying a refresh token, passcode, location and
 * device public key.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class TokenRefreshData(
    @SerializedName("refresh_token") val refreshToken: String?,

    @SerializedName("passcode") val passcode: String?,

    @SerializedName("location") val bpLocation: BpLocation?,

    @SerializedName("devicePublicKey") val devicePublicKey: String?
)
