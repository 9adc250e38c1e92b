/*
 * Holds paymentToken and bin as serializable request fields that default to empty strings. It is
 * built from a token through the public constructor or from JSON through parse. Parcelling carries
 * one int and no field values.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ExchangeRateRequest private constructor() : BaseRequest() {
    @SerialName("paymentToken")
    var paymentToken: String? = ""
        /**
         * Outside code can read it but sets it only through the public constructor.
         */
        private set

    @SerialName("bin")
    var bin: String? = ""
        set(value) {
            // Assigning null stores "", so bin never reads back as null after a set.
            field = value ?: ""
        }

    // Deserialized nulls fall back to empty strings
    init {
        if (paymentToken == null) {
            paymentToken = ""
        }
        if (bin == null) {
            bin = ""
        }
    }

    /**
     * A null token keeps the initializer's "", so ExchangeRateRequest(null).paymentToken is "".
     */
    constructor(paymentToken: String?) : this() {
        if (paymentToken != null) {
            this.paymentToken = paymentToken
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExchangeRateRequest> = object : Parcelable.Creator<ExchangeRateRequest> {
            override fun createFromParcel(parcel: Parcel): ExchangeRateRequest {
                // Consumes the single int that writeToParcel writes, then returns a default
                // instance.
                parcel.readInt()
                return ExchangeRateRequest()
            }

            override fun newArray(size: Int): Array<ExchangeRateRequest?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * @param json JSON string; null or empty is treated as "{}"
         */
        @JvmStatic
        fun parse(json: String? = "{}"): ExchangeRateRequest {
            // Empty "" becomes "{}" inside let. Null skips let, and the elvis gives "{}". A blank
            // " " passes through unchanged.
            return JSONHelper.fromJson(json?.isEmpty()?.let { if (it) "{}" else json } ?: "{}", ExchangeRateRequest::class.java)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
