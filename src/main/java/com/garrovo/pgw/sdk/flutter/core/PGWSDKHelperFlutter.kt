/*
 * Runs payment-provider flows from Flutter on Android through the PGWSDKHelper singleton. Each
 * method parses the JSON request into a model, sets it on a PaymentProviderBuilder bound to the
 * activity, and passes the built provider with a callback. Google Pay and ZaloPay results go back
 * through PGWSDKHelperFlutterResponseCallback, while deep-link results use an inline callback that
 * filters some response codes. Apple Pay requests always fail at once.
 */
package com.garrovo.pgw.sdk.flutter.core

import android.app.Activity

import logging.Logger

import com.garrovo.pgw.sdk.android.helper.JSONHelper
import com.garrovo.pgw.sdk.android.model.FXRate
import com.garrovo.pgw.sdk.android.model.PaymentProvider
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.garrovo.pgw.sdk.flutter.helper.SDKHelper
import com.garrovo.pgw.sdk.helper.android.builder.PaymentProviderBuilder
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.core.PGWSDKHelper
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPaymentResultResponse

import vn.zalopay.sdk.Environment

/**
 * Holds the Activity rather than an application context because each PaymentProviderBuilder is
 * constructed with it.
 */
class PGWSDKHelperFlutter(private val activity: Activity) : PGWHelperApi {

    private val TAG = PGWSDKHelperFlutter::class.java.name

    /**
     * Returns a wrapper typed (Result<String>) -> Unit; callers pass (Result<String?>) -> Unit,
     * which fits because Result is covariant, so a non-null success string is accepted.
     */
    private fun <T> response(callback: (Result<String>) -> Unit): PGWSDKHelperFlutterResponseCallback<T> {
        return PGWSDKHelperFlutterResponseCallback(callback)
    }

    /**
     * The request and fx arguments are ignored; Flutter always receives failure code 0099.
     */
    override fun proceedApplePayPayment(request: String, fx: String?, callback: (Result<String?>) -> Unit) {
        callback.invoke(Result.failure(FlutterError("0099", "The Apple Pay unsupported on Android.", "")))
    }

    override fun proceedDeepLinkPayment(request: String, callback: (Result<String?>) -> Unit) {
        // The request is read as a TransactionResultResponse, the output of a previous transaction
        // call, not as a PaymentProvider.
        PGWSDKHelper.getInstance().proceedDeepLinkPayment(PaymentProviderBuilder(activity).apply {
            setTransactionResultResponse(
                    JSONHelper.fromJson<TransactionResultResponse>(request, TransactionResultResponse::class.java))
        }.build(),
                object : PaymentResultResponseCallback<DeepLinkPaymentResultResponse> {
                    override fun onFailure(error: Throwable) {
                        callback.invoke(Result.failure(FlutterError("0099", error.message ?: "", "")))
                    }

                    override fun onResponse(response: DeepLinkPaymentResultResponse) {
                        // Codes 0003 and 0004 are only logged; any other result is passed back to Flutter.
                        when (response.responseCode) {
                            "0003", "0003", "0004" -> Logger.e(TAG, response.responseCode + " :: " + response.responseDescription)
                            else -> {
                                // If serializing or delivering the response throws, the stack
                                // trace is printed and the code logged, and Flutter receives no
                                // result for this call.
                                try {
                                    callback.invoke(Result.success(SDKHelper.toJson(response)))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Logger.e(TAG, response.responseCode + " :: " + response.responseDescription)
                                }
                            }
                        }
                    }
                })
    }

    override fun proceedGooglePayPayment(request: String, fx: String?, googlePayAPIEnvironment: Long?, callback: (Result<String?>) -> Unit) {
        // A null environment falls back to 1; a supplied Long is narrowed with toInt, so 3L
        // becomes 3.
        PGWSDKHelper.getInstance().proceedGooglePayPayment(googlePayAPIEnvironment?.toInt()
                ?: 1, PaymentProviderBuilder(activity).apply {
                    setPaymentProvider(JSONHelper.fromJson<PaymentProvider>(request, PaymentProvider::class.java))
                    // The FX rate is optional and is set on the builder only when Flutter supplies
                    // it.
                    if (fx != null) setFXRate(JSONHelper.fromJson<FXRate>(fx, FXRate::class.java))
                }.build(), response(callback))
    }

    override fun proceedZaloPayPayment(request: String, zaloPayAPIEnvironment: String?, callback: (Result<String?>) -> Unit) {
        // The match ignores case: "Sandbox" or "SANDBOX" selects SANDBOX, while null or any other
        // text selects PRODUCTION.
        PGWSDKHelper.getInstance().proceedZaloPayPayment(
                if (zaloPayAPIEnvironment?.lowercase() == "sandbox".lowercase()) Environment.SANDBOX else Environment.PRODUCTION,
                PaymentProviderBuilder(activity).apply {
                    setTransactionResultResponse(JSONHelper.fromJson<TransactionResultResponse>(request, TransactionResultResponse::class.java))
                }.build(),
                response(callback)
        )
    }

    /**
     * Apple Pay support is never checked here; the result is always failure code 0099.
     */
    override fun supportApplePayPayment(request: String, callback: (Result<String?>) -> Unit) {
        callback.invoke(Result.failure(FlutterError("0099", "The Apple Pay unsupported on Android.", "")))
    }

    /**
     * Uses the same null-to-1 environment fallback as proceedGooglePayPayment, but sets no FX
     * rate.
     */
    override fun supportGooglePayPayment(request: String, googlePayAPIEnvironment: Long?, callback: (Result<String?>) -> Unit) {
        PGWSDKHelper.getInstance().supportGooglePayPayment(googlePayAPIEnvironment?.toInt()
                ?: 1, PaymentProviderBuilder(activity).apply {
                    setPaymentProvider(JSONHelper.fromJson<PaymentProvider>(request, PaymentProvider::class.java))
                }.build(), response(callback))
    }
}
