package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest

/**
 *
 * The [DigitalPaymentBuilder] is used for digital payment.
 *
 */
class DigitalPaymentBuilder : BasePaymentBuilder<DigitalPaymentBuilder> {

    /**
     * This class extends BasePaymentBuilder directly, so card fields such as expiry or security
     * code cannot be set here. tokenize is false, and accountNo and token are null, until their
     * setters are called.
     */
    private var accountNo: String? = null
    private var tokenize: Boolean = false
    private var token: String? = null

    /**
     * Constructs a DigitalPaymentBuilder using a [PaymentCode].
     *
     * @param paymentCode the [PaymentCode].
     */
    constructor(paymentCode: PaymentCode) : super() {
        this.paymentCode = paymentCode
    }

    /**
     * Constructs a DigitalPaymentBuilder using the payment setting's channelCode, along with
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
        // These three fields are written after buildData because it returns a new PaymentData
        // holding only the shared user data. token and tokenize are both written even when each is
        // at its default.
        val paymentData = buildData()
        paymentData.accountNo = accountNo
        paymentData.tokenize = tokenize
        paymentData.token = token
        val paymentRequest = PaymentRequest()
        paymentRequest.code = this.paymentCode
        paymentRequest.data = paymentData
        return paymentRequest
    }

    /**
     * Sets the user account no for the digital payment.
     *
     * @param accountNo the accountNo.
     * @return the builder itself for chaining the setting.
     */
    fun setAccountNo(accountNo: String?): DigitalPaymentBuilder {
        this.accountNo = accountNo
        return this
    }

    /**
     * Sets the token for token payment.
     *
     * @param token the token.
     * @return the builder itself for chaining the setting.
     */
    fun setToken(token: String?): DigitalPaymentBuilder {
        this.token = token
        return this
    }

    /**
     * Sets if the payment need to be tokenized.
     *
     * @param tokenize the tokenize flag.
     * @return the builder itself for chaining the setting.
     */
    fun setTokenize(tokenize: Boolean): DigitalPaymentBuilder {
        this.tokenize = tokenize
        return this
    }
}
