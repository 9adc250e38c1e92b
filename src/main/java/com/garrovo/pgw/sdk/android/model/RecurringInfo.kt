/*
 * Recurring-payment details with empty-string and zero defaults, filled through kotlinx
 * serialization. Parcelling carries only one int, so unparcelling returns an all-default instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class RecurringInfo : Parcelable {

    val amount = ""
    var interval = 0
        /**
         * Readable outside but settable only within the class, including its generated serializer.
         */
        private set
    var count = 0
        private set
    val chargeNextDate = ""
    val chargeOnDate = ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecurringInfo> {

            override fun createFromParcel(source: Parcel): RecurringInfo {
                // Discards the single int written by writeToParcel.
                source.readInt()
                return RecurringInfo()
            }

            override fun newArray(size: Int): Array<RecurringInfo?> = arrayOfNulls(size)

        }
    }
}
