package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest

/**
 *
 * This payment type is used for online direct debit transaction.
 *
 */
class OnlineDirectDebitBuilder : BaseAlternativePaymentMethodBuilder<OnlineDirectDebitBuilder> {

    /**
     * tokenize defaults to false and token to null. build always writes both, even when they were
     * never set.
     */
    private var tokenize: Boolean = false
    private var token: String? = null

    /**
     * Constructs a OnlineDirectDebitBuilder using a [PaymentCode].
     *
     * @param paymentCode the [PaymentCode].
     */
    constructor(paymentCode: PaymentCode) : super(paymentCode)

    /**
     * Constructs a OnlineDirectDebitBuilder using the same sequence of [PaymentCode] constructor.
     */
    constructor(channelCode: String?, agentCode: String?, agentChannelCode: String?)
            : super(channelCode, agentCode, agentChannelCode)

    /**
     * Builds payment request based on user data.
     *
     * @return the built [PaymentRequest].
     */
    override fun build(): PaymentRequest {
        // Overrides the base build to add the token fields. It still calls buildData so the user
        // data and addresses are kept, and paymentCode comes from the base constructor.
        val paymentData = buildData()
        paymentData.tokenize = tokenize
        paymentData.token = token
        val paymentRequest = PaymentRequest()
        paymentRequest.code = this.paymentCode
        paymentRequest.data = paymentData
        return paymentRequest
    }

    /**
     * Sets the token for token payment.
     *
     * @param token the token.
     * @return the builder itself for chaining the setting.
     */
    fun setToken(token: String?): OnlineDirectDebitBuilder {
        this.token = token
        return this
    }

    /**
     * Sets if the online direct debit payment need to be tokenized.
     *
     * @param tokenize the tokenize flag.
     * @return the builder itself for chaining the setting.
     */
    fun setTokenize(tokenize: Boolean): OnlineDirectDebitBuilder {
        this.tokenize = tokenize
        return this
    }
}
