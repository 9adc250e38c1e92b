package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest

/**
 *
 * This is the base builder class of alternative payment method builders such as [OnlineDirectDebitBuilder].
 * The default [build] only uses the user data.
 *
 */
sealed class BaseAlternativePaymentMethodBuilder<T> : BasePaymentBuilder<T> {

    /**
     * Constructs a BaseAlternativePaymentMethodBuilder using a [PaymentCode].
     *
     * @param paymentCode the [PaymentCode].
     */
    protected constructor(paymentCode: PaymentCode?) : super() {
        // Stored on the shared base property, so build and any override read this same
        // PaymentCode.
        this.paymentCode = paymentCode
    }

    /**
     * Constructs a BaseAlternativePaymentMethodBuilder using the payment setting's channelCode,
     * and its String fields.
     *
     * @param channelCode the payment setting's channelCode.
     * @param agentCode the payment setting's agentCode.
     * @param agentChannelCode the payment setting's agentChannelCode.
     */
    protected constructor(
        channelCode: String?,
        agentCode: String?,
        agentChannelCode: String?
    )
            : this(PaymentCode(channelCode, agentCode, agentChannelCode))

    /**
     * Builds payment request based on user data.
     *
     * @return the built [PaymentRequest].
     */
    open fun build(): PaymentRequest {
        // Open so a subclass can add its own fields. An override must still call buildData, or the
        // user data and addresses are lost. Each call makes new objects, so the builder can be
        // reused.
        val paymentRequest = PaymentRequest()
        paymentRequest.code = this.paymentCode
        paymentRequest.data = this.buildData()
        return paymentRequest
    }
}
