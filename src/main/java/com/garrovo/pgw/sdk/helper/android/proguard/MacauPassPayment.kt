/*
 * Checks that the request carries an activity and a transaction result with non-empty data, then
 * opens that data as a URI with an ACTION_VIEW intent. The intent names no package, so any
 * installed app that handles the URI may open it. Each outcome goes to the callback through
 * deliver: 0099, 0003 or 0005. Other exceptions from startActivity propagate and nothing is
 * reported.
 */
package com.garrovo.pgw.sdk.helper.android.proguard

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.garrovo.pgw.sdk.android.helper.LogHelper
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest
import com.garrovo.pgw.sdk.helper.android.payment.macaupass.MacauPassPaymentResultResponse

/**
 * Opens the gateway's MacauPass order (the transaction result's data) in the app that handles it.
 * 0003 when it opened, 0005 when no app handles it, 0099 when the request lacks what is needed.
 */
class MacauPassPayment(
    private val request: PaymentProviderRequest?,
    private val callback: PaymentResultResponseCallback<MacauPassPaymentResultResponse>?,
    private val mode: Int
) {

    fun startPayment() {
        val activity = request?.activity
        val result = request?.transactionResultResponse
        // The error text always names all three values, whichever of them actually failed.
        if (activity == null || result == null || result.data.isEmpty()) {
            deliver("0099", "Validation failed due to invalid value for activity, transactionResultResponse, data, these value are required for the payment.", "")
            return
        }
        // mode is used only in this log line; it does not change the intent.
        LogHelper.d("MacauPassPayment", "Opening MacauPass order in mode $mode")
        try {
            // Without a package the system picks the handler; if none exists,
            // ActivityNotFoundException is thrown.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.data)))
            deliver("0003", "Open MacauPass app success, please use payment token for request transaction status inquiry API.", result.paymentToken)
        } catch (e: ActivityNotFoundException) {
            // 0005 still carries the payment token, so the transaction can be inquired.
            deliver("0005", "Open MacauPass app failed, due to user may not install the MacauPass app.", result.paymentToken)
        }
    }

    /**
     * With a null callback the outcome is silently dropped.
     */
    private fun deliver(code: String, description: String, paymentToken: String) {
        callback?.onResponse(MacauPassPaymentResultResponse().apply {
            responseCode = code
            responseDescription = description
            this.paymentToken = paymentToken
        })
    }
}
