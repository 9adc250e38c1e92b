package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * Holds one field with no default, so otpToken must always be given.
 */
data class OtpToken(
    @c_2("otpToken")
    val otpToken: String
)
