package com.garrovo.pgw.sdk.helper.android.payment.zalopay

import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse

/**
 * Result of handing a payment to the ZaloPay app; the payment's outcome is then inquired with
 * [paymentToken].
 */
class ZaloPayPaymentResultResponse : BasePaymentResultResponse() {
    var paymentToken: String = ""
}
