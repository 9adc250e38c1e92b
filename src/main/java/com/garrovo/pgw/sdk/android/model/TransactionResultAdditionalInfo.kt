/*
 * Carries result details of a transaction (QR data, barcode data, a reference number and a payment
 * expiry), each read from its JSON key and defaulting to an empty string. As a Parcelable it
 * writes one int and rebuilds an empty instance, so these strings are not carried through a
 * parcel.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TransactionResultAdditionalInfo : Parcelable {
    @SerialName("qrData")
    val QRData : String = ""
    @SerialName("barcodeData")
    val barcodeData : String = ""
    @SerialName("referenceNo")
    val referenceNo : String = ""
    @SerialName("paymentExpiry")
    val paymentExpiry : String = ""

    constructor()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int = 0

    class TransactionResultAdditionalInfoCreator : Parcelable.Creator<TransactionResultAdditionalInfo> {
        override fun createFromParcel(parcel: Parcel): TransactionResultAdditionalInfo {
            parcel.readInt()

            return TransactionResultAdditionalInfo()
        }

        override fun newArray(size: Int): Array<TransactionResultAdditionalInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionResultAdditionalInfo> = TransactionResultAdditionalInfoCreator()
    }
}
