/*
 * Holds one page of activity items along with the page number and first and last flags. It is
 * filled from JSON, where ActivityItemsDeserializer builds the content list, or from a
 * TransactionsContent page whose transactions are wrapped one by one.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import com.telsalia.bigpay.model.network.response.TransactionsContent
import com.google.gson.annotations.SerializedName

data class ActivityItemsContent(
    @SerializedName("content")
    @com.google.gson.annotations.JsonAdapter(ActivityItemsDeserializer::class)
    val content: List<ActivityItem<*>>,
    @SerializedName("number")
    val number: Int = 0,
    @SerializedName("first")
    val first: Boolean = false,
    @SerializedName("last")
    val last: Boolean = false,
) {
    /**
     * Keeps the input order and the paging fields of the source page.
     */
    constructor(transactionsContent: TransactionsContent): this(
        content = transactionsContent.content.map {
            when (it.version) {
                // Version 2 becomes a V2 item keyed by actionId, or by an empty id if that is
                // null; the !! throws if the conversion returns null.
                2 -> {
                    ActivityItemTransactionV2().apply {
                        id = it.actionId.orEmpty()
                        data = it.toTransactionActivity()!!
                    }
                }
                // Version 1, a missing version and any other version all wrap the Transaction
                // itself, with its numeric id as a string.
                1, null -> {
                    ActivityItemTransaction().apply {
                        id = it.id.toString()
                        data = it
                    }
                }
                else -> {
                    ActivityItemTransaction().apply {
                        id = it.id.toString()
                        data = it
                    }
                }
            }
        },
        number = transactionsContent.number,
        first = transactionsContent.isFirst,
        last = transactionsContent.isLast,
    )
}
