/*
 * One sequenced custom-data entry decoded from JSON with a sequence number, a type and a data
 * string. Entries compare by sequenceNo, so sorting a list puts them in ascending sequence order.
 * Parcelling writes and reads just one marker int and rebuilds a default instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentCustomData() : Parcelable, Comparable<PaymentCustomData> {
    // Custom data sequence number
    @SerialName("sequenceNo")
    var sequenceNo: Int = 0
        private set

    // Type of custom data
    @SerialName("type")
    val type: String = ""

    // Custom data
    @SerialName("data")
    val data: String = ""

    /**
     * Returns the difference of sequence numbers: 3 compared with 5 gives -2, so the entry
     * numbered 3 sorts first, and equal numbers give 0 whatever the type or data.
     */
    override fun compareTo(other: PaymentCustomData): Int {
        return sequenceNo - other.sequenceNo
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentCustomData> = object : Parcelable.Creator<PaymentCustomData> {
            override fun createFromParcel(parcel: Parcel): PaymentCustomData {
                parcel.readInt()
                return PaymentCustomData()
            }

            override fun newArray(size: Int): Array<PaymentCustomData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
