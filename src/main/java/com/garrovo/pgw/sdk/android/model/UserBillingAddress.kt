/*
 * Declares a billing address as a serializable subtype of BaseUserAddress and adds Parcelable
 * support: writeToParcel writes one int, and CREATOR reads that int back and returns a new
 * UserBillingAddress.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class UserBillingAddress : BaseUserAddress() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBillingAddress> = object : Parcelable.Creator<UserBillingAddress> {
            override fun createFromParcel(parcel: Parcel): UserBillingAddress {
                parcel.readInt()
                return UserBillingAddress()
            }

            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<UserBillingAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
