/*
 * Gson model of one bill in a split-bill request, tying a bill id and an original id to a user id
 * and a destination id with its display name.
 */
package com.telsalia.bigpay.model.network.response

import java.util.Date

import com.google.gson.annotations.SerializedName

/**
 * Carries amount with currency, a note, an image key and a Date timestamp; only merchantName is
 * nullable.
 */
data class SplitBillRequestBill (
    @field:SerializedName("billId")
    val billId: String,
    @field:SerializedName("origId")
    val origId: String,
    @field:SerializedName("userId")
    val userId: Long,
    @field:SerializedName("dstId")
    val dstId: Long,
    @field:SerializedName("dstDispName")
    val dstDispName: String,
    @field:SerializedName("amount")
    val amount: Double,
    @field:SerializedName("currency")
    val currency: String,
    @field:SerializedName("note")
    val note: String,
    @field:SerializedName("imageKey")
    val imageKey: String,
    @field:SerializedName("timestamp")
    val timestamp: Date,
    @field:SerializedName("merchantName")
    val merchantName: String?
)
