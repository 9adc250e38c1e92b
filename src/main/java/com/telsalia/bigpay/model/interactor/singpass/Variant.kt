/*
 * A name and value pair listed as an option of an EditableUserInfoProperty. writeToParcel writes
 * name then value, and VariantCreator reads them in that order.
 */
package com.telsalia.bigpay.model.interactor.singpass

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Variant(
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Variant> = VariantCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(value)
    }

    class VariantCreator: Parcelable.Creator<Variant> {
        /**
         * If either string read from the parcel is null, the !! throws.
         */
        override fun createFromParcel(source: Parcel): Variant = Variant(source.readString()!!, source.readString()!!)

        override fun newArray(size: Int): Array<out Variant?> = arrayOfNulls(size)
    }

}
