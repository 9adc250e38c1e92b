/*
 * Holds a payment-option-detail request: a payment token, optional category, group, channel and
 * agent codes, and an InfoFilter. Each setter swaps null for the empty string or a new InfoFilter.
 * Instances come from the token constructor, from parse on JSON, or from the Parcelable CREATOR.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import com.garrovo.pgw.sdk.android.model.InfoFilter
import kotlinx.serialization.Serializable

@Serializable
class PaymentOptionDetailRequest private constructor() : BaseRequest() {

    // Setters below fall back to the default value when given null.
    var paymentToken: String? = ""
        /**
         * The setter is internal, so code outside this module supplies the token through the
         * constructor.
         */
        internal set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    var categoryCode: String? = ""
        set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    var groupCode: String? = ""
        set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    var channelCode: String? = ""
        set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    var agentCode: String? = ""
        set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    var filter: InfoFilter? = InfoFilter()
        set(value) {
            value?.let { field = it } ?: run { field = InfoFilter() }
        }

    init {
        if (paymentToken == null) paymentToken = ""
        if (categoryCode == null) categoryCode = ""
        if (groupCode == null) groupCode = ""
        if (channelCode == null) channelCode = ""
        if (agentCode == null) agentCode = ""
        if (filter == null) filter = InfoFilter()
    }

    /**
     * A null token keeps the "" default; a non-null one goes through the internal setter.
     */
    constructor(paymentToken: String?) : this() {
        paymentToken?.let { this.paymentToken = it }
    }

    companion object {

        @JvmStatic
        fun parse(json: String? = "{}"): PaymentOptionDetailRequest {
            // Null or empty input becomes "{}", so parse(null) hands JSONHelper an empty object
            // literal.
            val value = if (json.isNullOrEmpty()) "{}" else json
            return JSONHelper.fromJson(value, PaymentOptionDetailRequest::class.java)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentOptionDetailRequest> =
            object : Parcelable.Creator<PaymentOptionDetailRequest> {
                override fun createFromParcel(parcel: Parcel): PaymentOptionDetailRequest {
                    // Reads back the single int that writeToParcel writes, keeping the parcel
                    // position in step; the returned instance has only default field values.
                    parcel.readInt()
                    return PaymentOptionDetailRequest()
                }

                override fun newArray(size: Int): Array<PaymentOptionDetailRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The marker 1 is the only value written.
        out.writeInt(1)
    }
}
