/*
 * Carries a Google Pay outcome, made up of codes, token, fx rate id and Google Pay result, across
 * Parcel boundaries. writeToParcel and createFromParcel must read and write fields in the same
 * order, and PaymentData travels as its JSON string and is rebuilt with PaymentData.fromJson.
 */
package com.garrovo.pgw.sdk.helper.android.payment.googlepay

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse
import com.google.android.gms.wallet.PaymentData

class GooglePayPaymentResultResponse : BasePaymentResultResponse(), Parcelable {
    var token: String = ""
    /**
     * Gives Java callers the getter name getFXRateId.
     */
    @get:JvmName("getFXRateId")
    var fxRateId: String = ""
    var googlePayResult: GooglePayResult = GooglePayResult()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads this leading int and discards it, which keeps both sides aligned.
        dest.writeInt(1)
        dest.writeString(responseCode)
        dest.writeString(responseDescription)
        dest.writeString(token)
        dest.writeString(fxRateId)
        dest.writeInt(googlePayResult.statusCode)
        dest.writeString(googlePayResult.statusCodeString)
        // A null paymentData writes a null string, which is read back as null paymentData.
        dest.writeString(googlePayResult.paymentData?.toJson())
    }

    companion object CREATOR : Parcelable.Creator<GooglePayPaymentResultResponse> {
        override fun createFromParcel(source: Parcel): GooglePayPaymentResultResponse? {
            source.readInt()

            return GooglePayPaymentResultResponse().apply {
                // Null strings come back as empty strings, matching the field defaults.
                responseCode = source.readString() ?: ""
                responseDescription = source.readString() ?: ""
                token = source.readString() ?: ""
                fxRateId = source.readString() ?: ""
                googlePayResult.statusCode = source.readInt()
                googlePayResult.statusCodeString = source.readString() ?: ""
                googlePayResult.paymentData = source.readString()?.let { PaymentData.fromJson(it) }
            }
        }

        override fun newArray(size: Int): Array<out GooglePayPaymentResultResponse?> {
            val result = arrayOfNulls<GooglePayPaymentResultResponse?>(size);
            return result
        }
    }
}
