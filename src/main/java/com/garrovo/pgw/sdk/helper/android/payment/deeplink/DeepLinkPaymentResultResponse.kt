/*
 * Carries one deep link payment outcome to the callback, adding the payment token, the tried data
 * and fallback data, and the returned intent to the base response fields.
 */
package com.garrovo.pgw.sdk.helper.android.payment.deeplink

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse

class DeepLinkPaymentResultResponse : BasePaymentResultResponse(),
    Parcelable {

    var paymentToken: String = ""
    var data: String = ""
    var fallbackData: String = ""
    var intent: Intent = Intent()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkPaymentResultResponse> = ParcelCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only a marker int is written, so none of this class's fields survive parcelling.
        out.writeInt(1)
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkPaymentResultResponse> {
        override fun createFromParcel(parcel: Parcel): DeepLinkPaymentResultResponse {
            parcel.readInt()
            // Reads the marker back and returns an instance with default empty values.
            return DeepLinkPaymentResultResponse()
        }

        override fun newArray(size: Int): Array<DeepLinkPaymentResultResponse?> {
            return arrayOfNulls(size)
        }

    }
}
