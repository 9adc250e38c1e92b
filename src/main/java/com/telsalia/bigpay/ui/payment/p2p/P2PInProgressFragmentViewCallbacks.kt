/*
 * Lists what an in-progress payment view must show: success or a failure, a title, a message, and
 * a close button that runs the given listener.
 */
package com.telsalia.bigpay.ui.payment.p2p

import failure.PaymentFailure
import mvp.ViewCallbacks

interface P2PInProgressFragmentViewCallbacks : ViewCallbacks {
    fun showSuccess()
    fun showFailure(failure: PaymentFailure)
    fun hideProgress()
    fun showTitle(text: String)
    fun showMessage(text: String)
    fun showCloseButton(listener: () -> Unit)
}
