/*
 * Maps a user's contact and regional preferences from JSON, one string per key, with each
 * defaulting to an empty string when its key is absent, and lets the object pass through Android
 * Parcels.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserPreference : Parcelable {
    @SerialName("name")
    val name: String = ""

    @SerialName("email")
    val email: String = ""

    @SerialName("mobileNo")
    val mobileNo: String = ""

    @SerialName("mobileNoPrefix")
    val mobileNoPrefix: String = ""

    @SerialName("locale")
    val locale: String = ""

    @SerialName("currencyCode")
    val currencyCode: String = ""

    @SerialName("countryCode")
    val countryCode: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only a single int marker goes into the parcel, and none of the string fields are
        // written.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPreference> = object : Parcelable.Creator<UserPreference> {
            override fun createFromParcel(`in`: Parcel): UserPreference {
                // Consumes the marker from writeToParcel so the parcel's read position stays
                // aligned, then returns an instance with every field empty.
                `in`.readInt()
                return UserPreference()
            }

            override fun newArray(size: Int): Array<UserPreference?> {
                return arrayOfNulls(size)
            }
        }
    }
}
