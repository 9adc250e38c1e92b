/*
 * Display operations the rejected-verification presenter can call: reasons, retry toggle, error
 * text, reset message.
 */
package com.telsalia.bigpay.ui.snapdocuments.rejectedverification

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface RejectedDocumentVerificationViewCallbacks : NetworkView {
    fun showReasons(reasons: List<String>)

    fun setTryAgainEnabled(enabled: Boolean)

    fun showErrorMessage(message: String)

    fun showResetMessage()
}
