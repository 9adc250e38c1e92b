package com.telsalia.bigpay.model.network.response

import bo.Friend
import ui.JsonName

/**
 * Only content lacks a default; the paging fields default to 0 and false, so construction needs
 * only the list.
 */
data class GetFriendsResponse(
    @JsonName("content")
    val content: List<Friend>,

    @JsonName("totalPages")
    val totalPages: Int = 0,

    @JsonName("numberOfElements")
    val numberOfElements: Int = 0,

    @JsonName("totalElements")
    val totalElements: Int = 0,

    @JsonName("size")
    val size: Int = 0,

    @JsonName("number")
    val number: Int = 0,

    @JsonName("first")
    val isFirst: Boolean = false,

    @JsonName("last")
    val isLast: Boolean = false
)
