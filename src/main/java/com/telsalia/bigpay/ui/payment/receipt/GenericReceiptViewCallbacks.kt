package com.telsalia.bigpay.ui.payment.receipt

import `is`.ReceiptItem
import mvp.ViewCallbacks
import java.math.BigDecimal

/**
 * What the receipt view must render: date, total and item rows.
 */
interface GenericReceiptViewCallbacks : ViewCallbacks {

    /**
     * @param date Expects the date string to be already formatted.
     */
    fun setTransactionDate(date: String?)

    /**
     * Null is allowed; GenericReceiptView then leaves the total untouched.
     */
    fun setReceiptAmount(amount: BigDecimal?)

    fun setReceiptItems(receiptItemList: List<ReceiptItem>)
}
