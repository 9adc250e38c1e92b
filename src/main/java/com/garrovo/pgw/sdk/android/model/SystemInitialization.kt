/*
 * Initialization payload whose locale list is read by kotlinx serialization from the key "locale"
 * and stays empty when that key is absent. Parcelling writes one int, so an unparcelled copy
 * always has an empty list.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SystemInitialization : Parcelable {

    @SerialName("locale")
    val locales: ArrayList<SystemLocale> = ArrayList()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SystemInitialization> {

            override fun createFromParcel(source: Parcel): SystemInitialization {
                source.readInt()
                return SystemInitialization()
            }

            override fun newArray(size: Int): Array<SystemInitialization?> = arrayOfNulls(size)

        }
    }
}
