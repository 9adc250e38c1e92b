/*
 * Holds three notification flags, facebook, whatsApp and line, each false by default and settable
 * only inside the class, mapped by kotlinx.serialization to the named JSON keys. Parcelling writes
 * and reads back one int, so an object rebuilt from a Parcel has all three flags false.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentNotification : Parcelable {
    @SerialName("facebook")
    var facebook: Boolean = false
        private set

    @SerialName("whatsApp")
    var whatsApp: Boolean = false
        private set

    @SerialName("line")
    var line: Boolean = false
        private set

    override fun describeContents(): Int = 0

    // Only a version marker is written; the field values are not parcelled.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out. writeInt(1);
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentNotification> =
                object : Parcelable.Creator<PaymentNotification> {
                    override fun createFromParcel(parcel: Parcel): PaymentNotification {
                        // Consumes the marker int without checking its value, keeping the parcel
                        // position in step with writeToParcel before a new instance is returned.
                        parcel.readInt();
                        return PaymentNotification()
                    }
                    override fun newArray(size: Int): Array<PaymentNotification?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
