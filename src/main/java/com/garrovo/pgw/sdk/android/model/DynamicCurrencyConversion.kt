/*
 * Models the dynamic currency conversion block of an exchange rate, inheriting its data from
 * BaseExchangeRate and adding JSON serialization and Android parceling.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
class DynamicCurrencyConversion: BaseExchangeRate(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Only the int marker 1 goes into the parcel, not any field value.
        writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = DynamicCurrencyConversionCreator()

        class DynamicCurrencyConversionCreator : Parcelable.Creator<DynamicCurrencyConversion> {
            override fun createFromParcel(source: Parcel) = DynamicCurrencyConversion().apply {
                // Reads the marker back so parcel positions stay aligned, leaving default values.
                source.readInt()
            }

            override fun newArray(size: Int): Array<DynamicCurrencyConversion?> = arrayOfNulls(size)
        }

    }

}
