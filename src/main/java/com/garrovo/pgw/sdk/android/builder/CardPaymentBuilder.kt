package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest

/**
 *
 * The [CardPaymentBuilder] is used for credit card payment, or instalment payment if card supported.
 *
 */
class CardPaymentBuilder : BaseCardPaymentBuilder<CardPaymentBuilder> {

    /**
     * cardNo has no setter and can only be given through a constructor. bank, country and tokenize
     * are set through the methods below, and tokenize stays false unless setTokenize is called.
     */
    private var cardNo: String? = null
    private var bank: String? = null
    private var country: String? = null
    private var tokenize: Boolean = false

    /**
     * Constructs a CardPaymentBuilder using a [PaymentCode].
     *
     * @param paymentCode the [PaymentCode].
     */
    constructor(paymentCode: PaymentCode) : super() {
        this.paymentCode = paymentCode
    }

    /**
     * Constructs a CardPaymentBuilder using a [PaymentCode] and a card no.
     *
     * @param paymentCode the [PaymentCode].
     * @param cardNo the card no.
     */
    constructor(paymentCode: PaymentCode, cardNo: String) : this(paymentCode) {
        // This overload takes a non-null card no, while the channelCode overload accepts null.
        this.cardNo = cardNo
    }

    /**
     * Constructs a CardPaymentBuilder using the payment card's channelCode, along with the
     * other relevant payment card setting.
     *
     * @param channelCode the payment card's channelCode.
     */
    constructor(channelCode: String?) : this(PaymentCode(channelCode))

    /**
     * Constructs a CardPaymentBuilder using the payment card's channelCode and a card no,
     * along with the other relevant payment card setting.
     *
     * @param channelCode the payment card's channelCode.
     * @param cardNo the card no.
     */
    constructor(channelCode: String?, cardNo: String?) : this(PaymentCode(channelCode)) {
        // Delegates to the PaymentCode constructor first, so cardNo is assigned after paymentCode.
        this.cardNo = cardNo
    }

    /**
     * Builds payment request based on user data.
     *
     * @return the built [PaymentRequest].
     */
    fun build(): PaymentRequest {
        // Copies every shared card field, including loyaltyPoints, on top of the user data from
        // buildData. No token is written, unlike LoyaltyPointPaymentBuilder. installmentPeriod and
        // installmentPayLaterPeriod go out as -1 unless set.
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
        paymentData.loyaltyPoints = loyaltyPoints
        val paymentRequest = PaymentRequest()
        paymentRequest.code = this.paymentCode
        paymentRequest.data = paymentData
        return paymentRequest
    }

    /**
     * Sets the bank for the card payment.
     *
     * @param bank the card bank.
     * @return the builder itself for chaining the setting.
     */
    fun setBank(bank: String?): CardPaymentBuilder {
        this.bank = bank
        return this
    }

    /**
     * Sets the country for the card payment.
     *
     * @param country the country.
     * @return the builder itself for chaining the setting.
     */
    fun setCountry(country: String?): CardPaymentBuilder {
        this.country = country
        return this
    }

    /**
     * Sets if the card payment need to be tokenized.
     *
     * @param tokenize the tokenize flag.
     * @return the builder itself for chaining the setting.
     */
    fun setTokenize(tokenize: Boolean): CardPaymentBuilder {
        this.tokenize = tokenize
        return this
    }
}
