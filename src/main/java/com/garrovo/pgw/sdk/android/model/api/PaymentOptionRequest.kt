/*
 * Carries the payment token used when requesting payment options, built either from a token string
 * or parsed from JSON through JSONHelper. The token is kept non-null: the setter, the init block
 * and the public constructor each turn null into an empty string. Parcel support writes and reads
 * one int marker.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import kotlinx.serialization.Serializable

@Serializable
class PaymentOptionRequest private constructor() : BaseRequest(), Parcelable {

    /**
     * Payment token
     */
    var paymentToken: String? = ""
        /**
         * A null value stores "" instead, so readers never see null.
         */
        internal set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    init {
        if (paymentToken == null) {
            paymentToken = ""
        }
    }

    /**
     * A null argument keeps the default "", e.g. PaymentOptionRequest(null).paymentToken is "".
     */
    constructor(paymentToken: String?) : this() {
        if (paymentToken != null) {
            this.paymentToken = paymentToken
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentOptionRequest> = Creator()

        @JvmStatic
        fun parse(json: String? = "{}"): PaymentOptionRequest {
            var nonNullJson = json
            // Null or empty input is replaced by "{}", so parse(null) and parse("") both decode an
            // empty JSON object.
            if(nonNullJson.isNullOrEmpty()) {
                nonNullJson = "{}"
            }
            return JSONHelper.fromJson(nonNullJson, PaymentOptionRequest::class.java)
        }
    }

    class Creator : Parcelable.Creator<PaymentOptionRequest> {
        override fun createFromParcel(parcel: Parcel): PaymentOptionRequest
        {
            parcel.readInt()
            // Uses the private no-arg constructor, giving a request whose token is the default "".
            return PaymentOptionRequest()
        }

        override fun newArray(size: Int): Array<PaymentOptionRequest?> {
            return arrayOfNulls<PaymentOptionRequest?>(size)
        }
    }
}
