/*
 * Holds transaction options (recurring settings, payment items and an FX-rate display flag), read
 * from JSON keys by kotlinx.serialization and passable as an Android Parcelable. Parceling writes
 * one int, and unparceling returns a fresh default instance, so field values are not carried
 * through a parcel round trip.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TransactionInfo : BaseTransactionInfo, Parcelable {
    /**
     * Recurring support
     */
    @SerialName("recurring")
    val recurring : RecurringInfo = RecurringInfo()

    /**
     * Support multi-items
     */
    @SerialName("paymentItems")
    val paymentItemInfos : ArrayList<PaymentItemInfo> = arrayListOf()

    /**
     * Whether the FX rate is shown
     */
    @SerialName("showFxRate")
    var showFXRate: Boolean = false
        private set

    constructor() : super()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int = 0

    class TransactionInfoCreator : Parcelable.Creator<TransactionInfo> {
        override fun createFromParcel(parcel: Parcel): TransactionInfo {
            // Reads back the single int written by writeToParcel, so the read order matches the
            // write order.
            parcel.readInt()

            return TransactionInfo()
        }

        override fun newArray(size: Int): Array<TransactionInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionInfo> = TransactionInfoCreator()
    }
}
