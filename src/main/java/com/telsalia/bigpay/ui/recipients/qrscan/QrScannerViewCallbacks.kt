/*
 * View calls for the QR scanner: scan start and stop, plus a recipient load error code, on top of
 * network view handling.
 */
package com.telsalia.bigpay.ui.recipients.qrscan

import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface QrScannerViewCallbacks : NetworkView {
    fun onScanStarted()
    fun onScanStopped()

    fun onRecipientLoaded(errorCode: ErrorCode)
}
