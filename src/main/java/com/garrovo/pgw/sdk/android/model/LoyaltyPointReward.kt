/*
 * Holds one loyalty reward entry that kotlinx.serialization decodes from JSON keys matching each
 * property, falling back to defaults when a key is absent. Instances sort by sequenceNo. Parceling
 * writes one int, and the creator rebuilds a default instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LoyaltyPointReward : Parcelable, Comparable<LoyaltyPointReward> {
    @SerialName("sequenceNo")
    val sequenceNo: Int = 0

    @SerialName("id")
    var id: String? = ""
        set(value) {
            field = value ?: ""
        }

    @SerialName("name")
    val name: String = ""

    @SerialName("label")
    val label: String = ""

    @SerialName("type")
    val type: String = ""

    @SerialName("point")
    val point: Double = 0.0

    @SerialName("amount")
    val amount: Double = 0.0

    @SerialName("currencyCode")
    val currencyCode: String = ""

    @SerialName("quantity")
    var quantity: Double = 0.0

    @SerialName("price")
    val price: Double = 0.0

    @SerialName("totalPoints")
    val totalPoints: Double = 0.0

    @SerialName("totalAmount")
    val totalAmount: Double = 0.0

    @SerialName("totalPrice")
    val totalPrice: Double = 0.0

    init {
        // A decoded explicit null id falls back to an empty string
        if (id == null) {
            id = ""
        }
    }

    /**
     * Sorts ascending by sequenceNo: sequence 3 against 5 gives -2, so 3 comes first, and equal
     * numbers give 0.
     */
    override fun compareTo(other: LoyaltyPointReward) = this.sequenceNo - other.sequenceNo

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyPointReward> = object : Parcelable.Creator<LoyaltyPointReward> {
            override fun createFromParcel(parcel: Parcel): LoyaltyPointReward {
                // Reads the single int that writeToParcel wrote, which keeps the parcel position
                // in step with the writer.
                parcel.readInt()
                return LoyaltyPointReward()
            }

            override fun newArray(size: Int): Array<LoyaltyPointReward?> {
                return arrayOfNulls(size)
            }
        }
    }
}
