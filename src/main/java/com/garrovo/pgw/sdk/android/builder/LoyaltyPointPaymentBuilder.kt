package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest

/**
 *
 * The [LoyaltyPointPaymentBuilder] is used for loyalty point transaction.
 *
 */
class LoyaltyPointPaymentBuilder : BaseCardPaymentBuilder<LoyaltyPointPaymentBuilder> {

    /**
     * Unlike CardPaymentBuilder, cardNo and token are given through setters rather than
     * constructors. All five fields start unset: null, or false for tokenize.
     */
    private var cardNo: String? = null
    private var bank: String? = null
    private var country: String? = null
    private var tokenize: Boolean = false
    private var token: String? = null

    /**
     * Constructs a LoyaltyPointPaymentBuilder using a [PaymentCode].
     *
     * @param paymentCode the [PaymentCode].
     */
    constructor(paymentCode: PaymentCode) : super() {
        this.paymentCode = paymentCode
    }

    /**
     * Constructs a LoyaltyPointPaymentBuilder using the payment setting's channelCode, along with the
     * other relevant payment setting.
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
        // Copies the widest set of fields of all the builders: every shared card field,
        // loyaltyPoints, and both cardNo and token, so either can be sent. Expiry fields go out as
        // 0 and installment periods as -1 when not set.
        val paymentData = buildData()
        paymentData.cardNo = cardNo
        paymentData.expiryMonth = expiryMonth
        paymentData.expiryYear = expiryYear
        paymentData.securityCode = securityCode
        paymentData.pin = pin
        paymentData.bank = bank
        paymentData.country = country
        paymentData.tokenize = tokenize
        paymentData.installmentInterestType = installmentInterestType
        paymentData.installmentPeriod = installmentPeriod
        paymentData.installmentPayLaterPeriod = installmentPayLaterPeriod
        paymentData.token = token
        paymentData.loyaltyPoints = loyaltyPoints
        val paymentRequest = PaymentRequest()
        paymentRequest.code = this.paymentCode
        paymentRequest.data = paymentData
        return paymentRequest
    }

    /**
     * Sets the bank for the loyalty point payment.
     *
     * @param bank the bank.
     * @return the builder itself for chaining the setting.
     */
    fun setBank(bank: String?): LoyaltyPointPaymentBuilder {
        this.bank = bank
        return this
    }

    /**
     * Sets the card no for the loyalty point payment.
     *
     * @param cardNo the card no.
     * @return the builder itself for chaining the setting.
     */
    fun setCardNo(cardNo: String?): LoyaltyPointPaymentBuilder {
        // Accepts null, which leaves cardNo null in the built PaymentData.
        this.cardNo = cardNo
        return this
    }

    /**
     * Sets the country for loyalty point payment.
     *
     * @param country the country.
     * @return the builder itself for chaining the setting.
     */
    fun setCountry(country: String?): LoyaltyPointPaymentBuilder {
        this.country = country
        return this
    }

    /**
     * Sets the token for token payment.
     *
     * @param token the token.
     * @return the builder itself for chaining the setting.
     */
    fun setToken(token: String?): LoyaltyPointPaymentBuilder {
        // Independent of setCardNo, and build writes whatever both hold.
        this.token = token
        return this
    }

    /**
     * Sets if the loyalty point payment need to be tokenized.
     *
     * @param tokenize the tokenize flag.
     * @return the builder itself for chaining the setting.
     */
    fun setTokenize(tokenize: Boolean): LoyaltyPointPaymentBuilder {
        this.tokenize = tokenize
        return this
    }
}
