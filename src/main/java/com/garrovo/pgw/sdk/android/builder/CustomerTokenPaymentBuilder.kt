package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest

/**
 *
 * The [CustomerTokenPaymentBuilder] is used for performing payment using token.
 * [LoyaltyPoint] will not be applicable for this payment type.
 *
 */
class CustomerTokenPaymentBuilder : BaseCardPaymentBuilder<CustomerTokenPaymentBuilder> {

    private var token: String? = null

    /**
     * Constructs a CustomerTokenPaymentBuilder using a [PaymentCode] and the payment token.
     *
     * @param paymentCode the [PaymentCode].
     * @param token the payment token.
     *
     */
    constructor(paymentCode: PaymentCode, token: String?) : super() {
        // Both constructors require a token argument, though it may be null. There is no setter to
        // change it afterwards.
        this.paymentCode = paymentCode
        this.token = token
    }

    /**
     * Constructs a CustomerTokenPaymentBuilder using the token payment channelCode and the
     * payment token.
     *
     * @param channelCode the token payment channelCode.
     * @param token the payment token.
     */
    constructor(channelCode: String?, token: String?) : this(PaymentCode(channelCode), token)

    /**
     * Builds payment request based on user data.
     *
     * @return the built [PaymentRequest].
     */
    fun build(): PaymentRequest {
        val paymentData = buildData()
        // loyaltyPoints from the base builder is not copied, so values set through loyaltyPoints()
        // never reach the request. No card no, bank, country or tokenize flag is written either.
        paymentData.token = token
        paymentData.expiryMonth = expiryMonth
        paymentData.expiryYear = expiryYear
        paymentData.securityCode = securityCode
        paymentData.pin = pin
        paymentData.installmentInterestType = installmentInterestType
        paymentData.installmentPeriod = installmentPeriod
        paymentData.installmentPayLaterPeriod = installmentPayLaterPeriod
        val paymentRequest = PaymentRequest()
        paymentRequest.code = this.paymentCode
        paymentRequest.data = paymentData
        return paymentRequest
    }
}
