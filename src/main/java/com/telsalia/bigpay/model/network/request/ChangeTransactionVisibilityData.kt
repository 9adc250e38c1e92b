/*
 * Pairs a transaction id with the visibility body meant for that transaction.
 */
package com.telsalia.bigpay.model.network.request

data class ChangeTransactionVisibilityData(
    val transactionId: String,
    val data: ChangeTransactionVisibility
)
