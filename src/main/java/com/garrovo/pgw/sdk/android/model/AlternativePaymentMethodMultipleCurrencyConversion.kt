/*
 * Serializable exchange-rate model with no fields of its own beyond BaseExchangeRate, plus a
 * parcel form. writeToParcel puts only a single int marker in the parcel, and CREATOR reads that
 * int back and returns a new default instance, so nothing else crosses the parcel.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class AlternativePaymentMethodMultipleCurrencyConversion : BaseExchangeRate {
    constructor() : super()
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlternativePaymentMethodMultipleCurrencyConversion> =
            object : Parcelable.Creator<AlternativePaymentMethodMultipleCurrencyConversion> {
                // Reading the marker keeps the parcel position in step with writeToParcel.
                override fun createFromParcel(parcel: Parcel): AlternativePaymentMethodMultipleCurrencyConversion {
                    parcel.readInt()
                    return AlternativePaymentMethodMultipleCurrencyConversion()
                }

                override fun newArray(size: Int): Array<AlternativePaymentMethodMultipleCurrencyConversion?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
