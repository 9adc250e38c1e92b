/*
 * Holds one payment item (code, name, quantity, price), which kotlinx.serialization maps to the
 * JSON keys named in SerialName. For Parcelable, writeToParcel and CREATOR mirror each other: one
 * int is written and read back, and the rebuilt object carries only default field values.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentItemInfo : Parcelable {
    @SerialName("code")
    val code: String = ""

    @SerialName("name")
    val name: String = ""

    @SerialName("quantity")
    var quantity: Int = 0
        private set

    @SerialName("price")
    var price: Double = 0.0
        private set

    override fun describeContents(): Int = 0

    // Only a version marker is written; the field values are not parcelled.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out. writeInt(1);
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentItemInfo> =
                object : Parcelable.Creator<PaymentItemInfo> {
                    override fun createFromParcel(parcel: Parcel): PaymentItemInfo {
                        // Reads the int that writeToParcel wrote so the parcel position moves past
                        // it; its value is not checked before a fresh default instance is
                        // returned.
                        parcel.readInt();
                        return PaymentItemInfo()
                    }
                    override fun newArray(size: Int): Array<PaymentItemInfo?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
