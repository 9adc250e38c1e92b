/*
 * Events from the scan view: a card was scanned, or scanning was cancelled.
 */
package com.telsalia.bigpay.ui.payment.scancard.scan

import mvp.ViewCallbacks

interface ScanCardViewCallbacks : ViewCallbacks {
    fun onCardScanned()

    fun onScanCancelled()
}
