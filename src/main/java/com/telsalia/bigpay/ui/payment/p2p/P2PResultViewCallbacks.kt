/*
 * Lists what the payment result view must display on top of NetworkView: a title, retry, success
 * or warning text with a total, a pending state, a failure, and transaction details.
 */
package com.telsalia.bigpay.ui.payment.p2p

import failure.PaymentFailure
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.math.BigDecimal

interface P2PResultViewCallbacks : NetworkView {
    fun showTitle(text: String)
    fun showRetry()
    fun showSuccess(messageText: String, totalAmount: BigDecimal)
    fun showPending()
    fun showWarning(messageText: String, totalAmount: BigDecimal)
    fun showError(paymentFailure: PaymentFailure)
    fun showTransactionDetails(transactionDetails: TransactionDetails)
}
