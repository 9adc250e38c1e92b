package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * c_2 sits on the constructor parameter here, unlike RejectReason's field targets.
 */
data class RejectReasons (
        @c_2("reasons")
        val reasons: List<RejectReason>
)
