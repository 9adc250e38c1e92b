/*
 * Carries a payment code and its payment data for JSON serialization. The setters reject null, so
 * values assigned in code never replace a present value with null. Parcelling writes a marker int
 * and reads back a default instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentRequest : Parcelable {
    // Setting null is ignored; only deserialization can leave it null.
    @SerialName("code")
    var code: PaymentCode? = PaymentCode("")
        set(value) {
            // For example, request.code = null leaves the previous code in place.
            if (value != null) {
                field = value
            }
        }

    @SerialName("data")
    var data: PaymentData? = PaymentData()
        set(value) {
            if (value != null) {
                field = value
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    // Nothing is parcelled; a fresh default instance is created on read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentRequest> {
            override fun createFromParcel(parcel: Parcel): PaymentRequest {
                // The read consumes the int written by writeToParcel, so the parcel position stays
                // aligned for whatever is read after it.
                parcel.readInt()
                return PaymentRequest()
            }

            override fun newArray(size: Int): Array<PaymentRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
