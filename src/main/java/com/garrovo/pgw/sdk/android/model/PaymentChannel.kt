/*
 * Describes one payment channel as deserialized by kotlinx.serialization, with the JSON keys
 * isDown and payment mapped onto down and context. Channels order by sequenceNo, so sorting a list
 * puts them in display order. Parcelling writes one int, and reading it back returns a
 * default-constructed channel.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentChannel : Parcelable, Comparable<PaymentChannel> {
    /** Order of the payment channel to be displayed */
    val sequenceNo: Int = 0
    /** Payment channel name */
    val name: String = ""
    val currencyCodes: ArrayList<String> = arrayListOf()
    /** Payment channel icon URL */
    val iconUrl: String = ""
    /** Payment channel logo URL */
    val logoUrl: String = ""
    /** The payment channel is unavailable */
    @SerialName("isDown") val down: Boolean = false
    @SerialName("payment") val context: PaymentContext = PaymentContext()

    override fun compareTo(other: PaymentChannel): Int {
        // Orders by ascending sequenceNo: comparing 2 with 5 gives -3, so the channel numbered 2
        // sorts first, and equal numbers compare as 0.
        return sequenceNo - other.sequenceNo
    }

    /**
     * Zero means the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentChannel> = object : Parcelable.Creator<PaymentChannel> {
            override fun createFromParcel(parcel: Parcel): PaymentChannel {
                parcel.readInt()
                return PaymentChannel()
            }

            override fun newArray(size: Int): Array<PaymentChannel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
