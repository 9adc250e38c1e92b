package com.telsalia.bigpay.model.network.request

/**
 * Pairs a transaction id with a NoteRejectSplitBill note; neither may be null.
 */
data class RejectSplitBillData(
    val transactionId: String,
    val note: NoteRejectSplitBill
)
