package com.telsalia.bigpay.model.network.request

/**
 * Unlike RequestSplitBillData, which holds a list of these, the fields carry no SerializedName tags.
 */
data class SplitRequest(
    val userId:Long,
    val origId: String,
    val amount: Double
)
