/*
 * Holds a locale's code, name and icon URL, which kotlinx serialization fills from input.
 * Parcelling carries no field values, so an instance rebuilt through CREATOR has the empty-string
 * defaults.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
class SystemLocale : Parcelable {

    val code: String = ""
    val name: String = ""
    val iconUrl: String = ""

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the receiving side gets a default instance.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemLocale> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SystemLocale> {
        override fun createFromParcel(parcel: Parcel): SystemLocale {
            // Consumes the marker int that writeToParcel writes, so the read matches the write
            // side before a default instance is returned.
            parcel.readInt()
            return SystemLocale()
        }

        override fun newArray(size: Int): Array<SystemLocale?> {
            return arrayOfNulls(size)
        }
    }
}
