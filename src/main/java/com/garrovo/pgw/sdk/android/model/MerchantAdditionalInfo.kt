/*
 * A serializable subclass of BaseMerchantInfo that declares no fields of its own and supplies only
 * the Parcelable plumbing.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class MerchantAdditionalInfo : BaseMerchantInfo() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes a single int marker, and createFromParcel must read exactly this one value.
        out.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MerchantAdditionalInfo> = object : Parcelable.Creator<MerchantAdditionalInfo> {
            override fun createFromParcel(parcel: Parcel): MerchantAdditionalInfo {
                // Reads the marker back and returns a default-constructed instance.
                parcel.readInt()
                return MerchantAdditionalInfo()
            }

            override fun newArray(size: Int): Array<MerchantAdditionalInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
