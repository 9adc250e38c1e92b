/*
 * View contract for split-bill validation feedback: an error title, an error title with message, a
 * warning or a notice.
 */
package com.telsalia.bigpay.ui.splitbill.result

import mvp.ViewCallbacks

interface SplitBillValidationViewCallBacks : ViewCallbacks {

    fun showErrorTitle(title: String)
    fun showErrorMessage(title: String, message: String)
    fun showWarning(message:String)
    fun showNotice(message:String)
}
