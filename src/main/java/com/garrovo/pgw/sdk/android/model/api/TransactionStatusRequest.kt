/*
 * Holds a status request with a payment token kept non-null and an additionalInfo flag, built by
 * the constructor or decoded by parse. Parcelling carries only a marker int, so the fields come
 * back as defaults.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import kotlinx.serialization.Serializable

@Serializable
class TransactionStatusRequest private constructor() : BaseRequest() {
    /**
     * Delegating first runs the initializers and init, so a null argument leaves the token at "",
     * e.g. TransactionStatusRequest(null).paymentToken is "".
     */
    constructor(paymentToken: String?) : this() {
        if (paymentToken != null) {
            this.paymentToken = paymentToken
        }
    }

    var paymentToken: String? = ""
        private set

    var additionalInfo: Boolean = false

    init {
        // Decoded JSON may carry an explicit null token.
        if (paymentToken == null) {
            paymentToken = ""
        }
    }

    companion object {
        @JvmStatic
        fun parse(json: String? = "{}"): TransactionStatusRequest {
            // Null and "" both become "{}", so parse("") hands the helper an empty object rather
            // than an empty string.
            val finalJson = if (json.isNullOrEmpty()) "{}" else json
            return JSONHelper.fromJson(finalJson, TransactionStatusRequest::class.java)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TransactionStatusRequest> {
            override fun createFromParcel(parcel: Parcel): TransactionStatusRequest {
                // Reads the marker only; the result has token "" and additionalInfo false.
                parcel.readInt()
                return TransactionStatusRequest()
            }

            override fun newArray(size: Int) = arrayOfNulls<TransactionStatusRequest>(size)
        }
    }

    override fun describeContents() = 0

    // Only a presence marker is parcelled; the request fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
