/*
 * Models a category of payment channels that holds a list of PaymentChannelGroup entries and
 * orders itself against other categories by the inherited sequenceNo. A parcel round trip carries
 * only a marker int and rebuilds a default instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class PaymentChannelCategory() : BasePaymentChannel(), Comparable<PaymentChannelCategory> {

    /**
     * Sorting this list uses PaymentChannelGroup.compareTo, so groups come out in ascending
     * sequenceNo order.
     */
    val groups: ArrayList<PaymentChannelGroup> = ArrayList()

    init {
        // Groups are kept ordered by their sequence number
        groups.sort()
    }

    override fun compareTo(other: PaymentChannelCategory): Int {
        // Ascending by sequenceNo: 3 against 5 gives -2, so the category with 3 sorts first.
        return this.sequenceNo - other.sequenceNo
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the fields are not
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentChannelCategory> =
            object : Parcelable.Creator<PaymentChannelCategory> {
                override fun createFromParcel(parcel: Parcel): PaymentChannelCategory {
                    // Consumes the single marker written by writeToParcel, then returns a new
                    // instance whose group list is empty.
                    parcel.readInt()
                    return PaymentChannelCategory()
                }

                override fun newArray(size: Int): Array<PaymentChannelCategory?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
