/*
 * Holds a payment-notification request carrying a payment token, a platform and recipient details,
 * all kept as strings that default to empty. Instances come either from parse, which decodes JSON
 * text through JSONHelper, or from the token constructor. The platform and recipient setters swap
 * null for an empty string, so reads of those fields after a null assignment yield "".
 */
package com.garrovo.pgw.sdk.android.model.api

import com.garrovo.pgw.sdk.android.helper.JSONHelper
import kotlin.jvm.JvmStatic
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Parcelize
@Serializable
public class PaymentNotificationRequest private constructor(): BaseRequest() {

    @SerialName("paymentToken")
    public var paymentToken: String? = ""
        private set

    // Setting null stores an empty string instead
    @SerialName("platform")
    public var platform: String? = ""
        set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    /**
     * Written under the key "recipientID"; JsonNames lets kotlinx decoding also accept
     * "recipientId" for the same field.
     */
    @SerialName("recipientID")
    @JsonNames("recipientID", "recipientId")
    public var recipientId: String? = ""
        set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    @SerialName("recipientName")
    public var recipientName: String? = ""
        set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    init {
        if (paymentToken == null) paymentToken = ""
        if (platform == null) platform = ""
        if (recipientId == null) recipientId = ""
        if (recipientName == null) recipientName = ""
    }

    public companion object {
        /**
         * Null or empty input is replaced by "{}" before JSONHelper.fromJson maps it onto this
         * class.
         */
        @JvmStatic
        fun parse(json: String? = "{}"): PaymentNotificationRequest =
            JSONHelper.fromJson(
                if (json.isNullOrEmpty()) {
                    "{}"
                } else {
                    json
                },
                PaymentNotificationRequest::class.java,
            )
    }

    public constructor(paymentToken: String?) : this() {
        // The paymentToken setter has no null mapping, so orEmpty turns a null argument into "".
        this.paymentToken = paymentToken.orEmpty()
    }
}
