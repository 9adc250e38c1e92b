package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * reasonCode is nullable, while reason is declared non-null.
 */
data class RejectReason(
    @field:c_2("reason")
    val reason: String,
    @field:c_2("reasonCode")
    val reasonCode: String?
)
