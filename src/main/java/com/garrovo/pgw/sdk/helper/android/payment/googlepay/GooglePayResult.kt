package com.garrovo.pgw.sdk.helper.android.payment.googlepay

import com.google.android.gms.wallet.PaymentData

/**
 * What Google Pay answered: the status of a failed call (with its name), or the payment data.
 */
class GooglePayResult {
    var statusCode: Int = 0
    var statusCodeString: String = ""
    var paymentData: PaymentData? = null
}
