/*
 * Checks that the request carries an activity and a transaction result with non-empty data. It
 * then opens that data as a URI with an ACTION_VIEW intent limited to the ZaloPay package of the
 * chosen environment. The outcome goes to the callback through deliver: 0099 on validation
 * failure, 0003 when the activity started and 0005 when no activity was found. Other exceptions
 * from startActivity propagate and nothing is reported.
 */
package com.garrovo.pgw.sdk.helper.android.payment.zalopay

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest
import vn.zalopay.sdk.Environment

/**
 * Opens the gateway's ZaloPay order (the transaction result's data) in the ZaloPay app of the
 * given environment. 0003 when the app opened, 0005 when that app is not installed, 0099 when the
 * request lacks what is needed.
 */
class ZaloPayPayment(
    private val request: PaymentProviderRequest?,
    private val callback: PaymentResultResponseCallback<ZaloPayPaymentResultResponse>?,
    private val environment: Environment
) {

    fun startPayment() {
        val activity = request?.activity
        val result = request?.transactionResultResponse
        // Collects the name of each missing value for the error text. Example: with no transaction
        // result, the list is ["transactionResultResponse"]; a null request gives ["activity",
        // "transactionResultResponse"].
        val missing = listOfNotNull(
            "activity".takeIf { activity == null },
            "transactionResultResponse".takeIf { result == null },
            "data".takeIf { result != null && result.data.isEmpty() }
        )
        // Testing activity and result again lets Kotlin smart-cast both to non-null below; missing
        // also catches the empty-data case.
        if (activity == null || result == null || missing.isNotEmpty()) {
            deliver("0099", "Validation failed due to invalid value for %s, these value are required for the payment."
                .format(missing.joinToString(", ")), "")
            return
        }
        // With setPackage set, only the chosen ZaloPay build may handle the URI. If it is not
        // installed, startActivity throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(result.data)).setPackage(
            if (environment == Environment.SANDBOX) SANDBOX_APP else PRODUCTION_APP
        )
        try {
            activity.startActivity(intent)
            // 0003 only means the app opened; the payment's outcome must be inquired with the
            // payment token.
            deliver("0003", "Open ZaloPay app success, please use payment token for request transaction status inquiry API.", result.paymentToken)
        } catch (e: ActivityNotFoundException) {
            // The token is still passed back, so the caller can inquire on the transaction even
            // though the app did not open.
            deliver("0005", "Open ZaloPay app failed, due to user may not install the ZaloPay app.", result.paymentToken)
        }
    }

    /**
     * With a null callback the response is built and then dropped, so the caller learns nothing.
     */
    private fun deliver(code: String, description: String, paymentToken: String) {
        callback?.onResponse(ZaloPayPaymentResultResponse().apply {
            responseCode = code
            responseDescription = description
            this.paymentToken = paymentToken
        })
    }

    private companion object {
        /**
         * The package name used when the environment is not SANDBOX.
         */
        const val PRODUCTION_APP = "vn.com.vng.zalopay"
        const val SANDBOX_APP = "vn.com.vng.zalopay.sbmc"
    }
}
