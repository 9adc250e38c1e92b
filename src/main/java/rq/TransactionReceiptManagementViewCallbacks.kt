package rq

import a5.ImageSource
import mvp.ViewCallbacks

/** The receipt screen as its manager drives it. */
interface TransactionReceiptManagementViewCallbacks : ViewCallbacks {

    /** The receipt was deleted or replaced: the screen closes. */
    fun close()

    fun showError()

    /** Shows [image] as the receipt; null leaves the screen as it is. */
    fun showReceipt(image: ImageSource?)
}
