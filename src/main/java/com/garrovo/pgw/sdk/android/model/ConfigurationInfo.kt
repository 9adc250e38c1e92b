/*
 * Groups payment and notification settings decoded with kotlinx.serialization; each part defaults
 * to a fresh instance when its key is absent from the input.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ConfigurationInfo : Parcelable {
    @SerialName("payment")
    val payment: PaymentConfiguration = PaymentConfiguration()

    @SerialName("notification")
    val notification: PaymentNotification = PaymentNotification()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigurationInfo> = object : Parcelable.Creator<ConfigurationInfo> {
            override fun createFromParcel(parcel: Parcel): ConfigurationInfo {
                // Consumes the one int that writeToParcel writes so the read position stays
                // aligned with anything written after it, then returns a default instance.
                parcel.readInt()
                return ConfigurationInfo()
            }

            override fun newArray(size: Int): Array<ConfigurationInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

}
