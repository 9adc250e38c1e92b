package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * Lookup by a key that is absent returns null rather than throwing.
 */
data class UsersFullNames(
    @c_2("data")
    val data: Map<String, String>
)
