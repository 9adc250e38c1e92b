package com.telsalia.bigpay.model.network.request

import com.telsalia.bigpay.model.network.response.Transaction
import ui.c_2

/**
 * Only billId, requests and type are non-null. note, giphyMediaId and imageKey have no default, so
 * callers must pass them, even as null. deviceLocation and origTransactionType may be set after
 * construction.
 */
data class RequestSplitBillData(

    @c_2("billId")
    val billId: String,


    @c_2("requests")
    val requests: List<SplitRequest>,

    @c_2("note")
    val note: String?,

    @c_2("giphyMediaId")
    val giphyMediaId: String?,

    @c_2("imageKey")
    val imageKey: String?,

    @c_2("type")
    val type : SplitBillType,

    @c_2("merchantName")
    val merchantName: String? = null,


    @c_2("transRefNum")
    val transRefNum: String? = null,

    @c_2("deviceLocation")
    var deviceLocation: BpLocation? = null,

    @c_2("origTransactionType")
    var origTransactionType: Transaction.TransactionType? = null
)
