/*
 * Holds the paymentToken, providerCode, expire and FXRate list fields, which default to empty
 * strings, 0L and an empty list. Parcelling writes one int, and restoring returns a new default
 * instance.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.FXRate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ExchangeRateResponse : BaseResponse() {
    @SerialName("paymentToken")
    val paymentToken: String = ""

    @SerialName("providerCode")
    val providerCode: String = ""

    @SerialName("expire")
    var expire: Long = 0L
        /**
         * Readable from outside but assignable only inside this class.
         */
        private set

    @SerialName("fxRates")
    val FXRates: ArrayList<FXRate> = ArrayList()

    init {
        // Sorts by FXRate's Comparable ordering. This runs after the FXRates initializer because
        // it follows it in declaration order.
        FXRates.sort()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExchangeRateResponse> = object : Parcelable.Creator<ExchangeRateResponse> {
            override fun createFromParcel(parcel: Parcel): ExchangeRateResponse {
                parcel.readInt()
                return ExchangeRateResponse()
            }

            override fun newArray(size: Int): Array<ExchangeRateResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the int that createFromParcel reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
