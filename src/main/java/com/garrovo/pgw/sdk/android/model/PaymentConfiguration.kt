/*
 * Holds payment-flow flags and an exchange rate decoded from JSON by kotlinx.serialization, each
 * under the key named in its @SerialName. Outside code can read the flags but not assign them,
 * since their setters are private. Parcelling carries only one marker int, and the creator returns
 * a new instance with default values.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentConfiguration() : Parcelable{
    /*
    * Immediate payment scenario
    * */
    @SerialName("immediatePayment")
    var immediatePayment = false
        private set

    /*
    * Tokenization scenario
    * */
    @SerialName("tokenize")
    var tokenize = false
        private set

    /*
    * Tokenize only flag
    * */
    @SerialName("tokenizeOnly")
    var tokenizeOnly = false
        private set

    /*
    * Customer token flag
    * */
    @SerialName("customerTokenOnly")
    var customerTokenOnly = false
        private set

    /*
    * Exchange rate
    * */
    @SerialName("fx")
    val exchangeRate = ExchangeRate()

    /**
     * Writes exactly one int, which createFromParcel below reads back, so the two sides must
     * change together if more fields are ever written to the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentConfiguration> = object : Parcelable.Creator<PaymentConfiguration> {
            override fun createFromParcel(parcel: Parcel): PaymentConfiguration {
                parcel.readInt()
                return PaymentConfiguration()
            }

            override fun newArray(size: Int): Array<PaymentConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
