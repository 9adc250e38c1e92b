/*
 * Lets the serializable pricing model, built on BaseExchangeRate, pass through an Android Parcel
 * as a single written int; reading that int back yields a newly constructed instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class MultipleCurrencyPricing: BaseExchangeRate(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        /**
         * Exposed as a static field, which is the form Android requires for a Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MultipleCurrencyPricing> = object : Parcelable.Creator<MultipleCurrencyPricing> {
            override fun createFromParcel(parcel: Parcel): MultipleCurrencyPricing {
                parcel.readInt()
                return MultipleCurrencyPricing()
            }

            override fun newArray(size: Int): Array<MultipleCurrencyPricing?> {
                return arrayOfNulls(size)
            }
        }
    }

}
