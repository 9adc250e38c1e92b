package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest

/**
 *
 * The [DigitalCurrencyBuilder] is used for digital currency transaction.
 *
 */
class DigitalCurrencyBuilder : BasePaymentBuilder<DigitalCurrencyBuilder> {

    /**
     * Constructs a DigitalCurrencyBuilder using a [PaymentCode].
     *
     * @param paymentCode the [PaymentCode].
     */
    constructor(paymentCode: PaymentCode) : super() {
        this.paymentCode = paymentCode
    }

    /**
     * Constructs a DigitalCurrencyBuilder using the payment setting's channelCode, along with
     * the other relevant payment setting.
     *
     * @param channelCode the payment setting's channelCode.
     */
    constructor(channelCode: String?) : this(PaymentCode(channelCode))

    /**
     * Builds payment request based on user data.
     *
     * @return the built [PaymentRequest].
     */
    fun build(): PaymentRequest {
        // Adds nothing beyond the payment code and the shared user data from buildData. Each call
        // returns a new PaymentRequest, so the builder can be reused after changing fields.
        val paymentRequest = PaymentRequest()
        paymentRequest.code = this.paymentCode
        paymentRequest.data = buildData()
        return paymentRequest
    }
}
