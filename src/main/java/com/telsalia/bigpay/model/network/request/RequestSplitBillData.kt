/*
 * Bundles a bill id, its SplitRequest list, optional note, media id and image key, and a
 * SplitBillType into one Gson request body.
 */
package com.telsalia.bigpay.model.network.request

import com.telsalia.bigpay.model.network.response.Transaction
import com.google.gson.annotations.SerializedName

/**
 * Only the last four fields default to null, and just deviceLocation and origTransactionType are
 * var, so they can be set after construction.
 */
data class RequestSplitBillData(

    @SerializedName("billId")
    val billId: String,


    @SerializedName("requests")
    val requests: List<SplitRequest>,

    @SerializedName("note")
    val note: String?,

    @SerializedName("giphyMediaId")
    val giphyMediaId: String?,

    @SerializedName("imageKey")
    val imageKey: String?,

    @SerializedName("type")
    val type : SplitBillType,

    @SerializedName("merchantName")
    val merchantName: String? = null,


    @SerializedName("transRefNum")
    val transRefNum: String? = null,

    @SerializedName("deviceLocation")
    var deviceLocation: BpLocation? = null,

    @SerializedName("origTransactionType")
    var origTransactionType: Transaction.TransactionType? = null
)
