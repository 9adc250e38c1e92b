/*
 * Gives the app one process-wide gateway client, kept in the companion's volatile field:
 * [initialize] builds it from the params, and [getInstance] or [instance] return it, throwing
 * until [initialize] has run. Building an instance creates its [SecurePaySDK] and a [Retrofit]
 * proxy of [APIServices] for the environment's URL. Each API method passes [SDKType.CORE]'s type
 * and the request to the matching service method. It wraps the caller's [APIResponseCallback] with
 * [forward], so the proxy's converted response or failure reaches the caller. [proceedTransaction]
 * alone may skip the HTTP call and hand the request to [PaymentUiLauncher].
 */
package com.garrovo.pgw.sdk.android.core

import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.core.api.APIServices
import com.garrovo.pgw.sdk.android.core.api.retrofit.Retrofit
import com.garrovo.pgw.sdk.android.enums.SDKType
import com.garrovo.pgw.sdk.android.model.api.CancelTransactionRequest
import com.garrovo.pgw.sdk.android.model.api.CancelTransactionResponse
import com.garrovo.pgw.sdk.android.model.api.CustomerTokenInfoRequest
import com.garrovo.pgw.sdk.android.model.api.CustomerTokenInfoResponse
import com.garrovo.pgw.sdk.android.model.api.ExchangeRateRequest
import com.garrovo.pgw.sdk.android.model.api.ExchangeRateResponse
import com.garrovo.pgw.sdk.android.model.api.LoyaltyPointInfoRequest
import com.garrovo.pgw.sdk.android.model.api.LoyaltyPointInfoResponse
import com.garrovo.pgw.sdk.android.model.api.PaymentNotificationRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentNotificationResponse
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailResponse
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionResponse
import com.garrovo.pgw.sdk.android.model.api.SystemInitializationRequest
import com.garrovo.pgw.sdk.android.model.api.SystemInitializationResponse
import com.garrovo.pgw.sdk.android.model.api.TransactionResultRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse
import com.garrovo.pgw.sdk.android.model.api.UserPreferenceRequest
import com.garrovo.pgw.sdk.android.model.api.UserPreferenceResponse
import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams
import com.garrovo.pgw.sdk.android.proguard.HttpLogger
import com.garrovo.pgw.sdk.android.proguard.PaymentUiLauncher
import com.garrovo.pgw.sdk.android.proguard.ResponseCallback
import com.garrovo.pgw.sdk.android.securepay.SecurePaySDK
import org.json.JSONObject

/**
 * The gateway SDK: set up once with [initialize] from [PGWSDKParams]; its calls go to the API
 * host of the params' environment and answer through an [APIResponseCallback] on the main thread.
 */
class PGWSDK private constructor(private val params: PGWSDKParams) {

    /** Encrypts card data for the environment's gateway key. */
    val securePaySDK = SecurePaySDK(params.apiEnvironment.securePayAPIEnvironment())

    /**
     * Built once per instance, so all calls of this instance share one client, converter and
     * executors. Logging is either HEADERS (request and status lines plus headers) when params.log
     * is true, or NONE, with no BASIC level in between.
     */
    private val apiServices: APIServices = Retrofit(
        params.apiEnvironment.url(),
        if (params.log) HttpLogger.LogLevel.HEADERS else HttpLogger.LogLevel.NONE
    ).create(APIServices::class.java)

    /**
     * This property and [getPGWSDKParams] both return the very params object this instance was
     * built from.
     */
    val pgwsdkParams: PGWSDKParams
        get() = params

    fun getPGWSDKParams(): PGWSDKParams = params

    /**
     * A null client id becomes "", so [configuration] always writes a string for it.
     */
    val clientId: String
        get() = params.clientId ?: ""

    /** The settings the SDK runs with, in the JSON form that initialize reads. */
    val configuration: String
        get() = JSONObject()
            .put("apiEnvironment", params.apiEnvironment.name)
            .put("clientId", clientId)
            .put("locale", params.locale ?: "")
            .put("log", params.log)
            .toString()

    /**
     * Like every call below, it returns at once. The proxy runs the exchange on a background
     * executor and answers through the wrapped callback.
     */
    fun systemInitialization(request: SystemInitializationRequest, callback: APIResponseCallback<SystemInitializationResponse>) {
        apiServices.systemInitialization(SDKType.CORE.type, request, forward(callback))
    }

    fun paymentOption(request: PaymentOptionRequest, callback: APIResponseCallback<PaymentOptionResponse>) {
        apiServices.paymentOption(SDKType.CORE.type, request, forward(callback))
    }

    fun paymentOptionDetail(request: PaymentOptionDetailRequest, callback: APIResponseCallback<PaymentOptionDetailResponse>) {
        apiServices.paymentOptionDetail(SDKType.CORE.type, request, forward(callback))
    }

    /**
     * Sends the payment; a request carrying a payment UI hands the payment to the gateway's UI
     * (see [PaymentUiLauncher]) instead.
     */
    fun proceedTransaction(request: TransactionResultRequest, callback: APIResponseCallback<TransactionResultResponse>) {
        // With a payment UI, the caller's own callback goes to the launcher, and this method makes
        // no apiServices call.
        if (request.paymentUI != null) {
            PaymentUiLauncher(request, callback).launch()
        } else {
            apiServices.proceedTransaction(SDKType.CORE.type, request, forward(callback))
        }
    }

    fun transactionStatus(request: TransactionStatusRequest, callback: APIResponseCallback<TransactionStatusResponse>) {
        apiServices.transactionStatus(SDKType.CORE.type, request, forward(callback))
    }

    fun cancelTransaction(request: CancelTransactionRequest, callback: APIResponseCallback<CancelTransactionResponse>) {
        apiServices.cancelTransaction(SDKType.CORE.type, request, forward(callback))
    }

    fun customerTokenInfo(request: CustomerTokenInfoRequest, callback: APIResponseCallback<CustomerTokenInfoResponse>) {
        apiServices.customerTokenInfo(SDKType.CORE.type, request, forward(callback))
    }

    fun exchangeRate(request: ExchangeRateRequest, callback: APIResponseCallback<ExchangeRateResponse>) {
        apiServices.exchangeRate(SDKType.CORE.type, request, forward(callback))
    }

    fun paymentNotification(request: PaymentNotificationRequest, callback: APIResponseCallback<PaymentNotificationResponse>) {
        apiServices.paymentNotification(SDKType.CORE.type, request, forward(callback))
    }

    fun userPreference(request: UserPreferenceRequest, callback: APIResponseCallback<UserPreferenceResponse>) {
        apiServices.userPreference(SDKType.CORE.type, request, forward(callback))
    }

    fun loyaltyPointInfo(request: LoyaltyPointInfoRequest, callback: APIResponseCallback<LoyaltyPointInfoResponse>) {
        apiServices.loyaltyPointInfo(SDKType.CORE.type, request, forward(callback))
    }

    /**
     * The proxy finds the callback parameter by checking whether the argument is a
     * [ResponseCallback], so the caller's callback must be wrapped in one. The wrapper passes both
     * outcomes through unchanged, on whatever thread the proxy's callback executor uses.
     */
    private fun <T> forward(callback: APIResponseCallback<T>): ResponseCallback<T> {
        return object : ResponseCallback<T> {
            override fun onResponse(response: T) = callback.onResponse(response)

            override fun onFailure(error: Throwable) = callback.onFailure(error)
        }
    }

    companion object {
        /**
         * Volatile, so an instance stored by [initialize] on one thread is seen by [getInstance]
         * on another. There is no lock, so when two threads call [initialize] at once, the last
         * write wins.
         */
        @Volatile
        private var sdk: PGWSDK? = null

        /** Sets the SDK up, replacing any earlier set-up. */
        @JvmStatic
        fun initialize(params: PGWSDKParams) {
            // The earlier instance is not touched: code still holding it keeps its own params,
            // client and callbacks.
            sdk = PGWSDK(params)
        }

        /** The SDK set up by [initialize]; throws before that. */
        @JvmStatic
        fun getInstance(): PGWSDK {
            return sdk ?: throw IllegalStateException("PGWSDK is not initialized, call PGWSDK.initialize first.")
        }

        /**
         * Reads through [getInstance], so it throws the same way before [initialize]. JvmName
         * gives its getter the name instance for Java callers.
         */
        val instance: PGWSDK
            @JvmName("instance") get() = getInstance()
    }
}
