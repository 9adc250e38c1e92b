/*
 * Carries a payee's bank name, bank code, account number and full name between Android components
 * as a Parcelable. writeToParcel writes the four strings in declaration order, and the creator
 * reads them back in that same order, so both must change together.
 */
package com.telsalia.bigpay.model

import android.os.Parcel
import android.os.Parcelable

data class RemittanceBankDetails(
    val bankName: String,
    val bankCode: String,
    val accountNumber: String,
    val fullName: String
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RemittanceBankDetails> = RemittanceBankDetailsCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bankName)
        out.writeString(bankCode)
        out.writeString(accountNumber)
        out.writeString(fullName)
    }

    class RemittanceBankDetailsCreator : Parcelable.Creator<RemittanceBankDetails> {
        /**
         * A null string read from the parcel makes the !! throw NullPointerException.
         */
        override fun createFromParcel(source: Parcel): RemittanceBankDetails =
            RemittanceBankDetails(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!)

        override fun newArray(size: Int): Array<out RemittanceBankDetails?> = arrayOfNulls(size)
    }

}
