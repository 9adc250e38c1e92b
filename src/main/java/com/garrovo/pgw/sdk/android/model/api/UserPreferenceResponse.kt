/*
 * Holds the result of a user preference request, with paymentToken and info (read from the JSON
 * key "user") filled in by kotlinx serialization. Parcelling keeps none of this data:
 * writeToParcel and Creator agree on a single int, so a copy read back from a Parcel has empty
 * defaults.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.UserPreferenceInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserPreferenceResponse : BaseResponse() {

    val paymentToken: String = ""

    @SerialName("user")
    val info: UserPreferenceInfo = UserPreferenceInfo()

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the response is restored with its default values.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPreferenceResponse> = Creator()
    }

    class Creator : Parcelable.Creator<UserPreferenceResponse> {
        override fun createFromParcel(parcel: Parcel): UserPreferenceResponse {
            // Consumes the marker int so the parcel position matches what writeToParcel wrote; its
            // value is never checked.
            parcel.readInt()
            return UserPreferenceResponse()
        }

        override fun newArray(size: Int): Array<UserPreferenceResponse?> {
            return arrayOfNulls(size)
        }
    }

}
