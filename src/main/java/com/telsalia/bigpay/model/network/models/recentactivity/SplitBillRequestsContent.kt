/*
 * Gson wrapper for a response whose split-bill items arrive in a JSON array named content.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import com.google.gson.annotations.SerializedName

data class SplitBillRequestsContent(
    @SerializedName(value = "content")
    val content: List<ActivityItemSplitBill>
)
