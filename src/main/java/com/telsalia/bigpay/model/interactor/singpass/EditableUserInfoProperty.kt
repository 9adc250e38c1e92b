/*
 * Describes one user-info property, read by Gson using the SerializedName keys and passed between
 * components as a Parcelable. The nullable type and variants are each written behind a 0/1
 * presence flag, while default is written directly. The creator reads every field back in exactly
 * the write order.
 */
package com.telsalia.bigpay.model.interactor.singpass

import android.os.Parcel
import android.os.Parcelable

import userinfo.PropertyType

import com.google.gson.annotations.SerializedName

data class EditableUserInfoProperty(
    @SerializedName("default") val default: String?,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: PropertyType?,
    @SerializedName("variants") val variants: List<Variant>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditableUserInfoProperty> = EditableUserInfoPropertyCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(default)
        out.writeString(id)
        out.writeString(name)

        // Writes 0 for absent and 1 for present, so the reader knows whether a value follows.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by name, and on read PropertyType.valueOf throws
            // IllegalArgumentException if that name is no longer a constant.
            out.writeString(type.name)
        }

        if (variants == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count comes before the items. For example, two variants are written as 1, 2,
            // name, value, name, value.
            out.writeInt(variants.size)

            for (variant in variants) {
                // Each Variant writes its own fields here and is read back through
                // Variant.CREATOR.
                variant.writeToParcel(out, flags)
            }
        }
    }

    class EditableUserInfoPropertyCreator : Parcelable.Creator<EditableUserInfoProperty> {
        override fun createFromParcel(source: Parcel): EditableUserInfoProperty {
            // default is read without !! because it is the only plain string that may be null.
            val defaultValue = source.readString()
            val id = source.readString()!!
            val name = source.readString()!!
            val type = if (source.readInt() == 0) null else PropertyType.valueOf(source.readString()!!)
            val variants = if (source.readInt() == 0) null else {
                val size = source.readInt()
                // Presizing the list to the stored count avoids resizing while it is filled.
                val list = ArrayList<Variant>(size)
                for (i in 0 until size) {
                    list.add(Variant.CREATOR.createFromParcel(source))
                }
                list
            }
            return EditableUserInfoProperty(defaultValue, id, name, type, variants)
        }

        override fun newArray(size: Int): Array<EditableUserInfoProperty?> = arrayOfNulls(size)
    }
}
