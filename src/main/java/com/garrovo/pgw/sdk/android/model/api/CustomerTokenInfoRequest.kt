/*
 * Holds the payment token sent in a customer token info request. It can be built from a caller's
 * token or from JSON through parse. The token defaults to an empty string, and only this class can
 * change it. Parcelling writes and reads a single int, so a request restored from a Parcel starts
 * with the empty token.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request for the customer token info of a payment token.
 */
@Serializable
class CustomerTokenInfoRequest private constructor() : BaseRequest() {

    @SerialName("paymentToken")
    var paymentToken: String? = ""
        private set

    init {
        // A null paymentToken read from JSON falls back to the empty default.
        if (paymentToken == null) {
            paymentToken = ""
        }
    }

    /**
     * A null argument leaves the empty default in place, so paymentToken stays non-null.
     */
    constructor(paymentToken: String?) : this() {
        if (paymentToken != null) {
            this.paymentToken = paymentToken
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<CustomerTokenInfoRequest> {
        override fun createFromParcel(parcel: Parcel): CustomerTokenInfoRequest {
            parcel.readInt()
            return CustomerTokenInfoRequest()
        }

        override fun newArray(size: Int): Array<CustomerTokenInfoRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerTokenInfoRequest> = Creator()

        @JvmStatic
        fun parse(json: String? = "{}"): CustomerTokenInfoRequest {
            // A null or empty string is replaced with {} before parsing.
            return JSONHelper.fromJson(if (json.isNullOrEmpty()) "{}" else json, CustomerTokenInfoRequest::class.java)
        }
    }
}
