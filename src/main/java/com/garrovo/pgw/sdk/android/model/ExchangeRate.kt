/*
 * Groups three rate blocks, each read from its own JSON key, into one serializable, parcelable
 * object. Each block starts as a fresh default instance, so a JSON key that is absent leaves an
 * empty block rather than null.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ExchangeRate: Parcelable {

    @SerialName("mcp")
    val multipleCurrencyPricing = MultipleCurrencyPricing()
    @SerialName("dcc")
    val dynamicCurrencyConversion = DynamicCurrencyConversion()
    @SerialName("apmMcc")
    val alternativePaymentMethodMultipleCurrencyConversion = AlternativePaymentMethodMultipleCurrencyConversion()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Only the int marker 1 is parceled, not the three blocks.
        writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = ExchangeRateCreator()

        class ExchangeRateCreator : Parcelable.Creator<ExchangeRate> {
            override fun createFromParcel(source: Parcel) = ExchangeRate().apply {
                // Reading consumes that marker and returns default blocks.
                source.readInt()
            }

            override fun newArray(size: Int): Array<ExchangeRate?> = arrayOfNulls(size)
        }

    }

}
