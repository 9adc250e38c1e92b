/*
 * Gson wrapper whose content field holds the list of locked transaction activity items.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import com.google.gson.annotations.SerializedName

data class LockedRemittanceTransactions(
        @SerializedName("content")
        val content: List<ActivityItemLockedTransaction>
)
