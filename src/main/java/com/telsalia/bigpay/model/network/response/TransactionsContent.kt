/*
 * Holds one page of transactions together with paging metadata. Gson fills each property from the
 * JSON key named in its SerializedName, so the keys "first" and "last" set isFirst and isLast.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class TransactionsContent(
    @SerializedName("content")
    val content:List<Transaction>,
    @SerializedName("totalPages")
    val totalPages: Int = 0,
    @SerializedName("numberOfElements")
    val numberOfElements : Int = 0,
    @SerializedName("totalElements")
    val totalElements : Int = 0,
    @SerializedName("size")
    val size : Int = 0,
    @SerializedName("number")
    val number : Int = 0,
    @SerializedName("first")
    val isFirst : Boolean = false,
    @SerializedName("last")
    val isLast : Boolean = false,
)
