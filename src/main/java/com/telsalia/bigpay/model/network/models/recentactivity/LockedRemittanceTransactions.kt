package com.telsalia.bigpay.model.network.models.recentactivity

import ui.c_2

/**
 * Wraps the response's "content" list of locked transactions.
 */
data class LockedRemittanceTransactions(
        @c_2("content")
        val content: List<ActivityItemLockedTransaction>
)
