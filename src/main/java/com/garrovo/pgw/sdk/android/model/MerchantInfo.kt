/*
 * Lets the serializable merchant model, built on BaseMerchantInfo, pass through an Android Parcel
 * as a single written int; reading that int back yields a newly constructed instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class MerchantInfo: BaseMerchantInfo(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantInfo> = object : Parcelable.Creator<MerchantInfo> {
            override fun createFromParcel(parcel: Parcel): MerchantInfo {
                // Consumes the int that writeToParcel wrote, which keeps the parcel position
                // aligned.
                parcel.readInt()
                return MerchantInfo()
            }

            override fun newArray(size: Int): Array<MerchantInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
