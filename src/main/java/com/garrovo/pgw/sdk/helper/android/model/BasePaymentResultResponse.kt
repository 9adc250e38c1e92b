/*
 * Open Parcelable base for payment results, holding a response code and description that both
 * start as empty strings.
 */
package com.garrovo.pgw.sdk.helper.android.model

import android.os.Parcel
import android.os.Parcelable

open class BasePaymentResultResponse : Parcelable {

    var responseCode: String = ""

    var responseDescription: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only this one int marker goes into the parcel.
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<BasePaymentResultResponse> {
        override fun createFromParcel(parcel: Parcel): BasePaymentResultResponse {
            // Reads back the single int so the parcel position matches what writeToParcel wrote;
            // the returned object has empty code and description.
            parcel.readInt()
            return BasePaymentResultResponse()
        }

        override fun newArray(size: Int): Array<BasePaymentResultResponse?> {
            return arrayOfNulls(size)
        }
    }
}
