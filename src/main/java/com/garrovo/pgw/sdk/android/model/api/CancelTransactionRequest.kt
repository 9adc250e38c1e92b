package com.garrovo.pgw.sdk.android.model.api

import com.garrovo.pgw.sdk.android.helper.JSONHelper
import kotlin.jvm.JvmStatic
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Cancel Transaction Request
 */
@Parcelize
@Serializable
class CancelTransactionRequest private constructor() : BaseRequest() {
    @SerialName("paymentToken")
    var paymentToken: String? = ""
        /**
         * The token can only be set through the constructor or deserialization, never by callers
         * afterwards.
         */
        private set

    init {
        // A null token coming from deserialization falls back to an empty string
        if (paymentToken == null) paymentToken = ""
    }

    constructor(paymentToken: String?) : this() {
        // A null argument is ignored, so the token stays an empty string and is never null.
        if (paymentToken != null) this.paymentToken = paymentToken
    }

    companion object {
        /**
         * Parses a request from JSON; a null or empty input is treated as "{}".
         */
        @JvmStatic
        fun parse(json: String? = "{}"): CancelTransactionRequest {
            var mJson = json
            if (mJson.isNullOrEmpty()) mJson = "{}"
            return JSONHelper.fromJson(mJson, CancelTransactionRequest::class.java)
        }
    }
}
