/*
 * Carries extra transaction details such as installment terms, interest, remainder charge and
 * loyalty points, decoded by kotlinx serialization on top of BaseTransactionInfo. Fields absent
 * from input keep empty strings, zero or an empty list. A parcel round trip writes one marker int
 * and rebuilds a default instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TransactionAdditionalInfo : BaseTransactionInfo() {
    val dateTime: String = ""
    val agentCode: String = ""
    val channelCode: String = ""
    val data: String = ""
    val interestType: String = ""
    val interestRate: Double = 0.0

    /**
     * The serialized key is monthlyPayment, so renaming the Kotlin property leaves the wire format
     * unchanged.
     */
    @SerialName("monthlyPayment")
    val monthlyAmount: Double = 0.0
    val installmentPeriod: Int = 0
    val remainderChargeAmount: Double = 0.0
    val remainderChargeMode: String = ""

    /**
     * Read from the ippAdditionalInfo key, and kept as a raw string rather than a parsed
     * structure.
     */
    @SerialName("ippAdditionalInfo")
    val installmentPlanAdditionalInfo: String = ""
    val loyaltyPoints: ArrayList<LoyaltyPoint> = arrayListOf()

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the receiving side gets a default instance.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionAdditionalInfo> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TransactionAdditionalInfo> {
        override fun createFromParcel(parcel: Parcel): TransactionAdditionalInfo {
            parcel.readInt()
            return TransactionAdditionalInfo()
        }

        override fun newArray(size: Int): Array<TransactionAdditionalInfo?> {
            return arrayOfNulls(size)
        }
    }
}
