package com.telsalia.bigpay.model.network.request

import ui.c_2

/**
 * Every field defaults to null, so callers set only what they need; phoneNum carries c_2 value
 * phoneNumber.
 */
data class PayData(
    @c_2("destUserId")
    val destUserId: Long? = null,

    @c_2("phoneNumber")
    val phoneNum: String? = null,

    @c_2("destContactName")
    val destContactName: String? = null,

    @c_2("amount")
    val amount : String? = null,

    @c_2("origId")
    val origId : String? = null,

    @c_2("txnNote")
    val txnNote : String? = null,

    @c_2("giphyMediaId")
    val giphyMediaId : String? = null,

    @c_2("location")
    val location: BpLocation? = null,

    @c_2("label")
    val label : String? = null
)
