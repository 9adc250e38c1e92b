/*
 * Gathers phone, birth date, OTP token, passcode, device id and timezone, all nullable, for Gson.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

/**
 * dateOfBirth and passcode have no defaults, so each call must pass them, even as null.
 */
data class RestorePasscodeData(
    @SerializedName("phoneNum")
    var phoneNum: String? = null,

    @SerializedName("dateOfBirth")
    var dateOfBirth: String?,

    @SerializedName("otpToken")
    var otpToken: String? = null,

    @SerializedName("passcode")
    var passcode: String?,

    @SerializedName("deviceId")
    val deviceId: String? = null,

    @SerializedName("timezone")
    val timezone: String? = null

)
