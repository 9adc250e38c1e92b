/*
 * Groups a payment's code, input, validation and extra info for JSON decoding, each under the key
 * named in its @SerialName. Every property starts as a freshly built default object. writeToParcel
 * writes one marker int, and the creator reads it and returns a new default instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentContext() : Parcelable {
    // Payment code
    @SerialName("code")
    val code: PaymentCode = PaymentCode("")

    // Payment input
    @SerialName("input")
    val input: PaymentInput = PaymentInput()

    // Payment validation
    @SerialName("validation")
    val validation: PaymentValidation = PaymentValidation()

    // Additional payment information
    @SerialName("info")
    val info: PaymentInfo = PaymentInfo()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentContext> = object : Parcelable.Creator<PaymentContext> {
            // Reads the single marker int so the parcel position matches what writeToParcel wrote,
            // then builds a default instance.
            override fun createFromParcel(parcel: Parcel): PaymentContext {
                parcel.readInt()
                return PaymentContext()
            }

            override fun newArray(size: Int): Array<PaymentContext?> {
                return arrayOfNulls(size)
            }
        }
    }
}
