/*
 * Holds card validation rules decoded with kotlinx.serialization and keeps the card type list
 * sorted from construction on; it crosses Android parcels as one int marker with no field data, so
 * a copy read back from a parcel has only default values.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CommonValidation : Parcelable {
    @SerialName("cardNo")
    val cardNo: CardNoValidation = CardNoValidation()

    @SerialName("cardTypes")
    val cardTypes: ArrayList<CardTypeValidation> = ArrayList()

    /**
     * Must stay below the cardTypes declaration, because property initializers and init blocks run
     * in textual order.
     */
    init {
        // runs for both the plain and the deserializing constructor
        cardTypes.sort()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonValidation> = object : Parcelable.Creator<CommonValidation> {
            override fun createFromParcel(parcel: Parcel): CommonValidation {
                parcel.readInt()
                return CommonValidation()
            }

            override fun newArray(size: Int): Array<CommonValidation?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
