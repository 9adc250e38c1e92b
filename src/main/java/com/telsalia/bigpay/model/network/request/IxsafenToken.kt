package com.telsalia.bigpay.model.network.request

import ui.c_2

/**
 * Wraps a single non-null token string; no validation is done on it.
 */
data class IxsafenToken(
    @c_2("token")
    val token: String
)
