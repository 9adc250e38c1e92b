package com.garrovo.pgw.sdk.helper.android.payment.googlepay

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse

/**
 * Result passed to the payment callback. responseCode 0000 marks success; token holds the
 * converted Google Pay token.
 */
class GooglePayPaymentResultResponse : BasePaymentResultResponse(), Parcelable {
    var token: String = ""
    /**
     * Java callers see this getter as getFXRateId rather than getFxRateId.
     */
    @get:JvmName("getFXRateId")
    var fxRateId: String = ""
    var googlePayResult: GooglePayResult = GooglePayResult()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<GooglePayPaymentResultResponse> {
        override fun createFromParcel(source: Parcel): GooglePayPaymentResultResponse? {
            source.readInt()

            return GooglePayPaymentResultResponse()
        }

        override fun newArray(size: Int): Array<out GooglePayPaymentResultResponse?> {
            val result = arrayOfNulls<GooglePayPaymentResultResponse?>(size);
            return result
        }
    }
}
