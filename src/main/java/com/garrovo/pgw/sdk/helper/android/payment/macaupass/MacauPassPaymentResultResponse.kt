package com.garrovo.pgw.sdk.helper.android.payment.macaupass

import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse

/**
 * Result of handing a payment to the MacauPass app; the payment's outcome is then inquired with
 * [paymentToken].
 */
class MacauPassPaymentResultResponse : BasePaymentResultResponse() {
    var paymentToken: String = ""
}
