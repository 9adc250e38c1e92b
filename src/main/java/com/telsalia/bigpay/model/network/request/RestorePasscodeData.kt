package com.telsalia.bigpay.model.network.request

import ui.c_2

/**
 * dateOfBirth and passcode have no default, so callers must pass them, even as null. The other
 * four fields default to null.
 */
data class RestorePasscodeData(
    @c_2("phoneNum")
    var phoneNum: String? = null,

    @c_2("dateOfBirth")
    var dateOfBirth: String?,

    @c_2("otpToken")
    var otpToken: String? = null,

    @c_2("passcode")
    var passcode: String?,

    @c_2("deviceId")
    val deviceId: String? = null,

    @c_2("timezone")
    val timezone: String? = null

)
