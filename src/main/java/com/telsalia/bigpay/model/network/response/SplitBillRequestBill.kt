package com.telsalia.bigpay.model.network.response

import java.util.Date

import ui.c_2

/**
 * amount is a Double with no currency of its own, so read it with currency. merchantName is the
 * only nullable field.
 */
data class SplitBillRequestBill (
    @field:c_2("billId")
    val billId: String,
    @field:c_2("origId")
    val origId: String,
    @field:c_2("userId")
    val userId: Long,
    @field:c_2("dstId")
    val dstId: Long,
    @field:c_2("dstDispName")
    val dstDispName: String,
    @field:c_2("amount")
    val amount: Double,
    @field:c_2("currency")
    val currency: String,
    @field:c_2("note")
    val note: String,
    @field:c_2("imageKey")
    val imageKey: String,
    @field:c_2("timestamp")
    val timestamp: Date,
    @field:c_2("merchantName")
    val merchantName: String?
)
