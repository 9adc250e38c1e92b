/*
 * Models one payment channel group whose own behaviour is ordering by the inherited sequenceNo,
 * which is what PaymentChannelCategory relies on to sort its groups. A parcel round trip carries
 * only a marker int, so the group that comes back is a new default instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class PaymentChannelGroup: BasePaymentChannel(), Comparable<PaymentChannelGroup> {

    override fun compareTo(other: PaymentChannelGroup): Int {
        // The result is negative when this group's sequenceNo is lower: 1 against 4 gives -3, so
        // an ascending sort puts this group first.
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
        val CREATOR: Parcelable.Creator<PaymentChannelGroup> =
            object : Parcelable.Creator<PaymentChannelGroup> {
                override fun createFromParcel(parcel: Parcel): PaymentChannelGroup {
                    parcel.readInt()
                    return PaymentChannelGroup()
                }

                override fun newArray(size: Int): Array<PaymentChannelGroup?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
