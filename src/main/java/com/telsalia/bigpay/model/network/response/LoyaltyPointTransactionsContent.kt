package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * Only content has no default. The counters default to 0 and both isFirst and isLast default to
 * false.
 */
data class LoyaltyPointTransactionsContent(
    @c_2("content")
    val content: List<LoyaltyPointTransaction>,

    @c_2("totalPages")
    val totalPages: Int = 0,

    @c_2("numberOfElements")
    val numberOfElements: Int = 0,

    @c_2("totalElements")
    val totalElements: Int = 0,

    @c_2("size")
    val size: Int = 0,

    @c_2("number")
    val number: Int = 0,

    @c_2("first")
    val isFirst: Boolean = false,

    @c_2("last")
    val isLast: Boolean = false
)
