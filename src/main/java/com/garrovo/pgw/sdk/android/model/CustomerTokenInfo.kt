/*
 * Describes one saved customer payment token, decoded by kotlinx.serialization from the keys named
 * in each SerialName, with any absent key left as an empty string. It crosses Android parcels as
 * one int marker, so the object CREATOR rebuilds carries only those empty defaults.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CustomerTokenInfo : Parcelable {
    /**
     * Each property is a val, so after construction its value comes only from deserialization or
     * the default.
     */
    @SerialName("channelCode")
    val channelCode: String = ""

    @SerialName("token")
    val token: String = ""

    @SerialName("accountNo")
    val accountNo: String = ""

    @SerialName("expiry")
    val expiry: String = ""

    @SerialName("name")
    val name: String = ""

    @SerialName("email")
    val email: String = ""

    @SerialName("status")
    val status: String = ""

    @SerialName("iconUrl")
    val iconUrl: String = ""

    @SerialName("logoUrl")
    val logoUrl: String = ""

    @SerialName("cardBrand")
    val cardBrand: String = ""

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerTokenInfo> = object : Parcelable.Creator<CustomerTokenInfo> {
            override fun createFromParcel(parcel: Parcel): CustomerTokenInfo {
                parcel.readInt()
                return CustomerTokenInfo()
            }

            override fun newArray(size: Int): Array<CustomerTokenInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero flags that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
