/*
 * Adds transaction result fields to the response base, each defaulting to empty or zero.
 */
package com.garrovo.pgw.sdk.android.model.api

import kotlinx.serialization.Serializable

@Serializable
sealed class BaseTransactionResultResponse : BaseResponse() {
    val channelCode: String = ""
    val invoiceNo: String = ""
    val type: String = ""
    val data: String = ""
    val fallbackData: String = ""
    /**
     * The setter is private to this class.
     */
    var expiryTimer: Int = 0
        private set
    val expiryDescription: String = ""
}
