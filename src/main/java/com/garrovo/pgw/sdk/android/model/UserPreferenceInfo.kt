/*
 * Pairs a UserPreference with the payment channels read from the "paymentChannels" key, and sorts
 * that list by the channel type's natural order. As with the other models, it parcels as a single
 * int marker and unparcels to a default instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserPreferenceInfo : Parcelable {
    @SerialName("preference")
    val preference: UserPreference = UserPreference()

    @SerialName("paymentChannels")
    val channels: ArrayList<UserPreferencePaymentChannel> = arrayListOf()

    init {
        // The sort happens in place at construction and needs UserPreferencePaymentChannel to be
        // Comparable; on the default empty list it does nothing.
        channels.sort()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPreferenceInfo> = object : Parcelable.Creator<UserPreferenceInfo> {
            override fun createFromParcel(`in`: Parcel): UserPreferenceInfo {
                `in`.readInt()
                return UserPreferenceInfo()
            }

            override fun newArray(size: Int): Array<UserPreferenceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
