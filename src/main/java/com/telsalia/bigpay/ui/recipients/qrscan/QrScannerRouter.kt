/*
 * Navigation actions for the QR scanner: returning a scanned friend, ending scanning, and showing
 * recipient results or messages.
 */
package com.telsalia.bigpay.ui.recipients.qrscan

import bo.Friend
import jn.QrResult
import mvp.BaseRouter

interface QrScannerRouter : BaseRouter {
    fun handleScanResult(friend: Friend)
    fun finishScanning()

    fun showRecipientFound(qrResult: QrResult)
    fun showRecipientError(qrResult: QrResult)
    fun showMessage(message: String)
}
