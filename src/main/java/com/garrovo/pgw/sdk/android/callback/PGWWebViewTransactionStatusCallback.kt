package com.garrovo.pgw.sdk.android.callback

/**
 * Called when the web view reaches the payment's return page, with the payment token to inquire
 * the transaction status with (empty for app-scheme returns).
 */
interface PGWWebViewTransactionStatusCallback {

    fun onInquiry(paymentToken: String)
}
