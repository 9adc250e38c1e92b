/*
 * Holds the merchant, transaction and payment-result detail blocks of a transaction status, each
 * mapped from its JSON key and starting as an empty default instance. For Parcelable,
 * writeToParcel writes one int, and CREATOR reads that int back and returns a fresh default
 * instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TransactionStatusAdditionalInfo : Parcelable {
    @SerialName("merchantDetails")
    val merchantInfo: MerchantAdditionalInfo = MerchantAdditionalInfo()

    @SerialName("transactionDetails")
    val transactionInfo: TransactionAdditionalInfo = TransactionAdditionalInfo()

    @SerialName("paymentResultDetails")
    val resultInfo: PaymentResultAdditionalInfo = PaymentResultAdditionalInfo()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionStatusAdditionalInfo> =
            object : Parcelable.Creator<TransactionStatusAdditionalInfo> {
                override fun createFromParcel(parcel: Parcel): TransactionStatusAdditionalInfo {
                    // Reads the single int written by writeToParcel, so the parcel read position
                    // matches what was written.
                    parcel.readInt()
                    return TransactionStatusAdditionalInfo()
                }

                override fun newArray(size: Int): Array<TransactionStatusAdditionalInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
