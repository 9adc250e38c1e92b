/*
 * Sealed serializable base describing a payment channel's display data.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
sealed class BasePaymentChannel : Parcelable {
    var sequenceNo = 0
        /**
         * Other code can read sequenceNo but only this class can assign it.
         */
        private set
    val name = ""
    val code = ""
    val iconUrl = ""
    val logoUrl = ""
    var default = false
        private set
}
