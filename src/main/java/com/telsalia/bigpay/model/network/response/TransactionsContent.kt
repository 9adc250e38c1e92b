package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * One page of transactions; paging fields default to 0 or false, while content must always be
 * supplied.
 */
data class TransactionsContent(
    @c_2("content")
    val content:List<Transaction>,
    @c_2("totalPages")
    val totalPages: Int = 0,
    @c_2("numberOfElements")
    val numberOfElements : Int = 0,
    @c_2("totalElements")
    val totalElements : Int = 0,
    @c_2("size")
    val size : Int = 0,
    @c_2("number")
    val number : Int = 0,
    @c_2("first")
    val isFirst : Boolean = false,
    @c_2("last")
    val isLast : Boolean = false,
)
