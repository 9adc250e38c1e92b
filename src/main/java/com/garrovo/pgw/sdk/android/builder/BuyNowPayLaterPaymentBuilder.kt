package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest

/**
 *
 * The [BuyNowPayLaterPaymentBuilder] is used for Buy Now Pay Later transactions.
 *
 */
class BuyNowPayLaterPaymentBuilder : BasePaymentBuilder<BuyNowPayLaterPaymentBuilder> {

    /**
     * This is separate from the card builders' field of the same name, because this class extends
     * BasePaymentBuilder directly. It is written as -1 when the setter is never called.
     */
    private var installmentPayLaterPeriod = -1

    /**
     * Constructs a BuyNowPayLaterPaymentBuilder using a [PaymentCode].
     *
     * @param paymentCode the [PaymentCode].
     */
    constructor(paymentCode: PaymentCode) : super() {
        this.paymentCode = paymentCode
    }

    /**
     * Constructs a BuyNowPayLaterPaymentBuilder using the payment setting's channel code, along with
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
        val paymentData = buildData()
        // Must come after buildData, which returns a new PaymentData without this field. It is the
        // only field added on top of the shared user data.
        paymentData.installmentPayLaterPeriod = installmentPayLaterPeriod
        val paymentRequest = PaymentRequest()
        paymentRequest.code = this.paymentCode
        paymentRequest.data = paymentData
        return paymentRequest
    }

    /**
     * Sets pay later instalment period in month.
     *
     * @param installmentPayLaterPeriod the instalment period.
     * @return the builder itself for chaining the setting.
     */
    fun setInstallmentPayLaterPeriod(installmentPayLaterPeriod: Int): BuyNowPayLaterPaymentBuilder {
        this.installmentPayLaterPeriod = installmentPayLaterPeriod
        return this
    }
}
