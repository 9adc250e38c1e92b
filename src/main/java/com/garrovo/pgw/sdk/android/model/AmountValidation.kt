/*
 * Serializable min and max amount bounds, both 0.0 unless deserialization sets them. The parcel
 * form carries only one int marker, and CREATOR reads it back and returns a new instance, so
 * bounds read from a parcel are always 0.0.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AmountValidation() : Parcelable {
    @SerialName("min")
    val min: Double = 0.0

    @SerialName("max")
    val max: Double = 0.0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmountValidation> =
            object : Parcelable.Creator<AmountValidation> {
                // Reading the marker keeps the parcel position aligned with writeToParcel.
                override fun createFromParcel(parcel: Parcel): AmountValidation {
                    parcel.readInt()
                    return AmountValidation()
                }

                override fun newArray(size: Int): Array<AmountValidation?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
