/*
 * Holds a user's address, read from the JSON "address" key into a nested UserAddress, and lets the
 * object pass through Android Parcels. Writing to a parcel stores one int marker, and the creator
 * reads it back and returns a new instance with default fields.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserInfo : Parcelable {
    @SerialName("address")
    val userAddress: UserAddress = UserAddress()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(`in`: Parcel): UserInfo {
                `in`.readInt()
                return UserInfo()
            }

            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
