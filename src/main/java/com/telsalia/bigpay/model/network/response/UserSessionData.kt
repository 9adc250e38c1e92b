package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * Both fields are non-null, so every instance must carry a token and a status.
 */
data class UserSessionData(
    @c_2("otpToken")
    val otpToken: String,
    @c_2("sessionStatus")
    val sessionStatus: UserSessionStatus
)
