/*
 * Bridges Flutter channel calls to the native PGWSDK. Each call arrives as a JSON string and is
 * parsed into its matching request model. The model goes to the PGWSDK singleton together with a
 * PGWSDKFlutterResponseCallback, which later hands the result back to Flutter as JSON or as a
 * FlutterError. initialize is the one method that calls PGWSDK.initialize, and every other method
 * goes through PGWSDK.getInstance().
 */
package com.garrovo.pgw.sdk.flutter.core

import android.content.Context

import com.garrovo.pgw.sdk.android.builder.PGWSDKParamsBuilder
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.model.api.CancelTransactionRequest
import com.garrovo.pgw.sdk.android.model.api.CustomerTokenInfoRequest
import com.garrovo.pgw.sdk.android.model.api.ExchangeRateRequest
import com.garrovo.pgw.sdk.android.model.api.LoyaltyPointInfoRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentNotificationRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionRequest
import com.garrovo.pgw.sdk.android.model.api.SystemInitializationRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionResultRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest
import com.garrovo.pgw.sdk.android.model.api.UserPreferenceRequest
import com.garrovo.pgw.sdk.flutter.helper.SDKHelper

import java.util.HashMap

import org.json.JSONException

/**
 * The context is used only by initialize, to build the SDK parameters.
 */
class PGWSDKFlutter(private val context: Context) : PGWApi {

    /**
     * T is inferred from the callback type each SDK method expects, so one generic wrapper serves
     * every response model while reusing the caller's lambda.
     */
    private fun <T> response(callback: (Result<String>) -> Unit): PGWSDKFlutterResponseCallback<T> {
        return PGWSDKFlutterResponseCallback(callback)
    }

    /**
     * The Flutter callback is not invoked here; it fires when the SDK calls the wrapper's
     * onResponse or onFailure.
     */
    override fun cancelTransaction(request: String, callback: (Result<String>) -> Unit) {
        PGWSDK.getInstance().cancelTransaction(CancelTransactionRequest.parse(request), response(callback))
    }

    /**
     * Synchronous: the value is read straight from the singleton and returned over the channel
     * with no callback.
     */
    override fun clientId(): String {
        return PGWSDK.getInstance().clientId
    }

    /**
     * The annotation declares JSONException for Java callers, since Kotlin itself does not check
     * exceptions.
     */
    @Throws(JSONException::class)
    override fun configuration(): String {
        return PGWSDK.getInstance().configuration
    }

    override fun customerTokenInfo(request: String, callback: (Result<String>) -> Unit) {
        PGWSDK.getInstance().customerTokenInfo(CustomerTokenInfoRequest.parse(request), response(callback))
    }

    override fun exchangeRate(request: String, callback: (Result<String>) -> Unit) {
        PGWSDK.getInstance().exchangeRate(ExchangeRateRequest.parse(request), response(callback))
    }

    /**
     * Unlike the other calls, this completes synchronously: once PGWSDK.initialize returns,
     * Flutter gets the JSON of an empty map as success; if parsing or initialization throws, this
     * callback is never invoked.
     */
    override fun initialize(request: String, callback: (Result<String>) -> Unit) {
        PGWSDK.initialize(PGWSDKParamsBuilder.parse(context, request))
        callback(Result.success(SDKHelper.toJson<Any>(HashMap<Any, Any>())))
    }

    override fun loyaltyPointInfo(request: String, callback: (Result<String>) -> Unit) {
        PGWSDK.getInstance().loyaltyPointInfo(LoyaltyPointInfoRequest.parse(request), response(callback))
    }

    override fun paymentNotification(request: String, callback: (Result<String>) -> Unit) {
        PGWSDK.getInstance().paymentNotification(PaymentNotificationRequest.parse(request), response(callback))
    }

    override fun paymentOption(request: String, callback: (Result<String>) -> Unit) {
        PGWSDK.getInstance().paymentOption(PaymentOptionRequest.parse(request), response(callback))
    }

    override fun paymentOptionDetail(request: String, callback: (Result<String>) -> Unit) {
        PGWSDK.getInstance().paymentOptionDetail(PaymentOptionDetailRequest.parse(request), response(callback))
    }

    /**
     * The request JSON is parsed as a TransactionResultRequest, not a request type named after
     * this method.
     */
    override fun proceedTransaction(request: String, callback: (Result<String>) -> Unit) {
        PGWSDK.getInstance().proceedTransaction(TransactionResultRequest.parse(request), response(callback))
    }

    override fun systemInitialization(request: String, callback: (Result<String>) -> Unit) {
        PGWSDK.getInstance().systemInitialization(SystemInitializationRequest.parse(request), response(callback))
    }

    override fun transactionStatus(request: String, callback: (Result<String>) -> Unit) {
        PGWSDK.getInstance().transactionStatus(TransactionStatusRequest.parse(request), response(callback))
    }

    override fun userPreference(request: String, callback: (Result<String>) -> Unit) {
        PGWSDK.getInstance().userPreference(UserPreferenceRequest.parse(request), response(callback))
    }
}
