/*
 * Collects a payment provider, a transaction result and an FX rate through chained setters, each
 * returning the builder. build copies these three values into a new PaymentProviderRequest created
 * with the activity given to the constructor.
 */
package com.garrovo.pgw.sdk.helper.android.builder

import android.app.Activity
import com.garrovo.pgw.sdk.android.model.FXRate
import com.garrovo.pgw.sdk.android.model.PaymentProvider
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest

class PaymentProviderBuilder(private val activity: Activity?) {

    private var paymentProvider: PaymentProvider? = null
    private var transactionResultResponse: TransactionResultResponse? = null
    private var fxRate: FXRate? = null

    /**
     * Any setter accepts null, which clears a value set earlier; values never set stay null in the
     * built request.
     */
    fun setPaymentProvider(paymentProvider: PaymentProvider?): PaymentProviderBuilder {
        this.paymentProvider = paymentProvider
        return this
    }

    fun setTransactionResultResponse(transactionResultResponse: TransactionResultResponse?): PaymentProviderBuilder {
        this.transactionResultResponse = transactionResultResponse
        return this
    }

    fun setFXRate(fxRate: FXRate?): PaymentProviderBuilder {
        this.fxRate = fxRate
        return this
    }

    /**
     * Each call creates a new request, and the builder keeps its values, so repeated builds give
     * requests pointing at the same provider, result and rate objects.
     */
    fun build(): PaymentProviderRequest {
        return PaymentProviderRequest(activity = activity).apply {
            this.paymentProvider = this@PaymentProviderBuilder.paymentProvider
            this.transactionResultResponse = this@PaymentProviderBuilder.transactionResultResponse
            this.fxRate = this@PaymentProviderBuilder.fxRate
        }
    }
}
