/*
 * Declares the gateway's HTTP calls. Each method pairs a POST path with an X-PGW-API-Type header
 * value and a request body model. It hands the typed response to a ResponseCallback instead of
 * returning it, so every call returns Unit and its result arrives later through the callback. The
 * annotations alone describe each request. Paths are separate strings, not derived from method
 * names, so renaming a method leaves its endpoint unchanged, while editing a path string changes
 * the endpoint.
 */
package com.garrovo.pgw.sdk.android.core.api

import com.garrovo.pgw.sdk.android.core.api.retrofit.http.Body
import com.garrovo.pgw.sdk.android.core.api.retrofit.http.Header
import com.garrovo.pgw.sdk.android.core.api.retrofit.http.POST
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
import com.garrovo.pgw.sdk.android.proguard.ResponseCallback

/**
 * Every method takes the same three parameters in the same order: header value, body, callback.
 * Only the callback carries no annotation, which sets it apart from the parts that go into the
 * request.
 */
interface APIServices {

    @POST("/transactionStatus")
    fun transactionStatus(
        @Header("X-PGW-API-Type") apiType: String,
        @Body requestModel: TransactionStatusRequest,
        callback: ResponseCallback<TransactionStatusResponse>
    )

    /**
     * The path ends in Details while the method name is singular; keep the path string as written
     * when renaming the method.
     */
    @POST("/paymentOptionDetails")
    fun paymentOptionDetail(
        @Header("X-PGW-API-Type") apiType: String,
        @Body requestModel: PaymentOptionDetailRequest,
        callback: ResponseCallback<PaymentOptionDetailResponse>
    )

    /**
     * This path and /Payment below start with a capital letter, unlike the others; the strings are
     * sent as written, so keep their case.
     */
    @POST("/PaymentOption")
    fun paymentOption(
        @Header("X-PGW-API-Type") apiType: String,
        @Body requestModel: PaymentOptionRequest,
        callback: ResponseCallback<PaymentOptionResponse>
    )

    @POST("/cancelTransaction")
    fun cancelTransaction(
        @Header("X-PGW-API-Type") apiType: String,
        @Body requestModel: CancelTransactionRequest,
        callback: ResponseCallback<CancelTransactionResponse>
    )

    @POST("/customerTokenInfo")
    fun customerTokenInfo(
        @Header("X-PGW-API-Type") apiType: String,
        @Body requestModel: CustomerTokenInfoRequest,
        callback: ResponseCallback<CustomerTokenInfoResponse>
    )

    /**
     * The method name and path differ: systemInitialization posts to /initialization.
     */
    @POST("/initialization")
    fun systemInitialization(
        @Header("X-PGW-API-Type") apiType: String,
        @Body requestModel: SystemInitializationRequest,
        callback: ResponseCallback<SystemInitializationResponse>
    )

    /**
     * proceedTransaction posts to /Payment, and its body and response are the TransactionResult
     * models rather than a Payment pair.
     */
    @POST("/Payment")
    fun proceedTransaction(
        @Header("X-PGW-API-Type") apiType: String,
        @Body requestModel: TransactionResultRequest,
        callback: ResponseCallback<TransactionResultResponse>
    )

    @POST("/exchangeRate")
    fun exchangeRate(
        @Header("X-PGW-API-Type") apiType: String,
        @Body requestModel: ExchangeRateRequest,
        callback: ResponseCallback<ExchangeRateResponse>
    )

    @POST("/paymentNotification")
    fun paymentNotification(
        @Header("X-PGW-API-Type") apiType: String,
        @Body requestModel: PaymentNotificationRequest,
        callback: ResponseCallback<PaymentNotificationResponse>
    )

    @POST("/userPreference")
    fun userPreference(
        @Header("X-PGW-API-Type") apiType: String,
        @Body requestModel: UserPreferenceRequest,
        callback: ResponseCallback<UserPreferenceResponse>
    )

    /**
     * The header value is passed on each call, so every caller chooses the API type rather than
     * this interface fixing it.
     */
    @POST("/loyaltyPointInfo")
    fun loyaltyPointInfo(
        @Header("X-PGW-API-Type") apiType: String,
        @Body requestModel: LoyaltyPointInfoRequest,
        callback: ResponseCallback<LoyaltyPointInfoResponse>
    )
}
