/*
 * Bundles phone number, date of birth and OTP token, all as plain strings.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class DobValidationData(
    @SerializedName("phoneNum") val phoneNum: String,
    @SerializedName("dateOfBirth") val dateOfBirth: String,
    @SerializedName("otpToken") val otpToken: String
)
