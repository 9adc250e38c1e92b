/*
 * Carries the activity, payment provider, transaction result and FX rate that PGWSDKHelper passes
 * to each payment flow; PaymentProviderBuilder fills these fields.
 */
package com.garrovo.pgw.sdk.helper.android.model

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.FXRate
import com.garrovo.pgw.sdk.android.model.PaymentProvider
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse

/**
 * activity is fixed at construction, while the other three properties are mutable and start as
 * null.
 */
class PaymentProviderRequest(val activity: Activity? = null) : Parcelable {

    var paymentProvider: PaymentProvider? = null

    var transactionResultResponse: TransactionResultResponse? = null

    /**
     * The JvmName annotations make the Java accessors getFXRate and setFXRate, matching the
     * builder's setFXRate spelling.
     */
    @get:JvmName("getFXRate")
    @set:JvmName("setFXRate")
    var fxRate: FXRate? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
    }

    companion object CREATOR : Parcelable.Creator<PaymentProviderRequest> {
        /**
         * A recreated request has a null activity and null provider, result and rate, since
         * writeToParcel stores nothing to read.
         */
        override fun createFromParcel(parcel: Parcel): PaymentProviderRequest {
            return PaymentProviderRequest()
        }

        override fun newArray(size: Int): Array<PaymentProviderRequest?> {
            return arrayOfNulls(size)
        }
    }
}
