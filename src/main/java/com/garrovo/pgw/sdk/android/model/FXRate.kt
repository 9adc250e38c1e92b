/*
 * Describes one foreign exchange option read from JSON, ordered by sequenceNo so lists of options
 * can be sorted. Any field missing from the JSON keeps its zero or empty string default.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FXRate: Parcelable, Comparable<FXRate> {

    @SerialName("sequenceNo")
    val sequenceNo = 0

    @SerialName("id")
    val id = ""
    @SerialName("name")
    val name = ""
    @SerialName("iconUrl")
    val iconUrl = ""
    @SerialName("amount")
    val amount = ""

    @SerialName("fx")
    val FX = 0.0

    @SerialName("currencyCode")
    val currencyCode = ""

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(1)
    }

    /**
     * Sorts ascending by sequenceNo: 3 against 5 gives -2, so the first comes earlier.
     */
    override fun compareTo(other: FXRate) = sequenceNo - other.sequenceNo

    companion object {
        @JvmField
        val CREATOR = FXRateCreator()

        class FXRateCreator : Parcelable.Creator<FXRate> {
            override fun createFromParcel(source: Parcel) = FXRate().apply {
                // Reads back the single marker int, so the result keeps its default fields.
                source.readInt()
            }

            override fun newArray(size: Int): Array<FXRate?> = arrayOfNulls(size)
        }

    }

}
