/*
 * Groups a billing address and a shipping address, read from the JSON keys billing and shipping.
 * Callers can replace either address but cannot clear it to null. Parceling writes and reads one
 * int and rebuilds an instance with default addresses.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserAddress : Parcelable {
    @SerialName("billing")
    var userBillingAddress: UserBillingAddress? = UserBillingAddress()
        set(productValue) {
           // A null assignment returns early and keeps the current value; for example,
           // userBillingAddress = null leaves the earlier billing object in place.
           productValue ?: return
            field = productValue
        }

    @SerialName("shipping")
    var userShippingAddress: UserShippingAddress? = UserShippingAddress()
        set(productValue) {
            productValue ?: return
            field = productValue
        }

    init {
        if (userBillingAddress == null) this.userBillingAddress = UserBillingAddress()
        if (userShippingAddress == null) this.userShippingAddress = UserShippingAddress()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAddress> = object : Parcelable.Creator<UserAddress> {
            override fun createFromParcel(parcel: Parcel): UserAddress {
                // Reads the int marker written by writeToParcel so later reads stay aligned.
                parcel.readInt()
                return UserAddress()
            }

            override fun newArray(size: Int): Array<UserAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
