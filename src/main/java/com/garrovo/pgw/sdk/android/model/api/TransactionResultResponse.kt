/*
 * Models a transaction result whose paymentToken, additionalInfo and displayTemplate default to
 * empty values when missing from the JSON. Parcelling carries only a marker int, so a parcelled
 * response comes back with defaults.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.TransactionResultAdditionalInfo
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class TransactionResultResponse : BaseTransactionResultResponse() {
    val paymentToken: String = ""

    /**
     * When decoding, a JSON key named either extras or additionalInfo fills this field.
     */
    @JsonNames("extras", "additionalInfo")
    val additionalInfo: TransactionResultAdditionalInfo = TransactionResultAdditionalInfo()

    val displayTemplate: String = ""

    override fun describeContents() = 0

    // Only a presence marker is parcelled; the response fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransactionResultResponse> {
            override fun createFromParcel(parcel: Parcel): TransactionResultResponse {
                // Consumes the marker so the parcel stays aligned; the returned object holds only
                // defaults.
                parcel.readInt()
                return TransactionResultResponse()
            }

            override fun newArray(size: Int) = arrayOfNulls<TransactionResultResponse>(size)
        }
    }
}
