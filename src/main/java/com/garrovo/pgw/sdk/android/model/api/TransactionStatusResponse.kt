/*
 * Models a transaction status reply that adds a channel code, an invoice number and additional
 * info to BaseResponse, each defaulting to an empty string or an empty info object. On the
 * Parcelable side, a single int goes into the parcel and Creator returns a newly built instance.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.TransactionStatusAdditionalInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TransactionStatusResponse : BaseResponse() {

    @SerialName("channelCode")
    val channelCode: String = ""

    @SerialName("invoiceNo")
    val invoiceNo: String = ""

    @SerialName("additionalInfo")
    val additionalInfo: TransactionStatusAdditionalInfo = TransactionStatusAdditionalInfo()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionStatusResponse> = Creator()
    }

    class Creator : Parcelable.Creator<TransactionStatusResponse> {
        override fun createFromParcel(parcel: Parcel): TransactionStatusResponse {
            // Consuming the int written by writeToParcel keeps the parcel position aligned with
            // what was written.
            parcel.readInt()
            return TransactionStatusResponse()
        }

        override fun newArray(size: Int): Array<TransactionStatusResponse?> {
            return arrayOfNulls(size)
        }
    }
}
