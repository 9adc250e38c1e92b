/*
 * One page of friends as Gson reads it: the content list plus paging data such as page number,
 * size, totals and first/last flags.
 */
package com.telsalia.bigpay.model.network.response

import bo.Friend
import com.google.gson.annotations.SerializedName

/**
 * The defaults of 0 and false apply when the constructor is called with those arguments left out.
 */
data class GetFriendsResponse(
    @SerializedName("content")
    val content: List<Friend>,

    @SerializedName("totalPages")
    val totalPages: Int = 0,

    @SerializedName("numberOfElements")
    val numberOfElements: Int = 0,

    @SerializedName("totalElements")
    val totalElements: Int = 0,

    @SerializedName("size")
    val size: Int = 0,

    @SerializedName("number")
    val number: Int = 0,

    @SerializedName("first")
    val isFirst: Boolean = false,

    @SerializedName("last")
    val isLast: Boolean = false
)
