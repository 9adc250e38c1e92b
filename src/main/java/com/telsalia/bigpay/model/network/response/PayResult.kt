package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * Holds one field with no default, so id must always be given.
 */
data class PayResult(
    @c_2("id")
    val id: String
)
