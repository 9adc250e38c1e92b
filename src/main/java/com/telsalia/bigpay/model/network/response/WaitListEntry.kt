package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * Only the betaTester flag is held, and it cannot be null.
 */
data class WaitListEntry (
    @c_2("betaTester")
    val betaTester: Boolean,
)
