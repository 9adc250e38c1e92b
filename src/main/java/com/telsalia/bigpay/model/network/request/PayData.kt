package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers set only what they need; phoneNum carries SerializedName value
 * phoneNumber.
 */
data class PayData(
    @SerializedName("destUserId")
    val destUserId: Long? = null,

    @SerializedName("phoneNumber")
    val phoneNum: String? = null,

    @SerializedName("destContactName")
    val destContactName: String? = null,

    @SerializedName("amount")
    val amount : String? = null,

    @SerializedName("origId")
    val origId : String? = null,

    @SerializedName("txnNote")
    val txnNote : String? = null,

    @SerializedName("giphyMediaId")
    val giphyMediaId : String? = null,

    @SerializedName("location")
    val location: BpLocation? = null,

    @SerializedName("label")
    val label : String? = null
)
