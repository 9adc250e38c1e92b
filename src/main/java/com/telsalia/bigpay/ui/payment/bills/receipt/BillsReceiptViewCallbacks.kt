/*
 * Extends the review-details callbacks with three receipt-only setters, for payment status,
 * transaction date and transaction id, the last two nullable.
 */
package com.telsalia.bigpay.ui.payment.bills.receipt

import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.payment.bills.reviewdetails.BillsReviewDetailsViewCallbacks

import java.util.Date

interface BillsReceiptViewCallbacks : BillsReviewDetailsViewCallbacks {
    fun setPaymentStatus(status: Transaction.StringStatus)

    fun setTransactionDate(date: Date?)

    fun setTransactionId(transactionId: String?)
}
