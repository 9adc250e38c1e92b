/*
 * Events from the init view: init succeeded, init failed, or retry.
 */
package com.telsalia.bigpay.ui.payment.scancard.init

import mvp.ViewCallbacks

interface InitLibraryViewCallbacks : ViewCallbacks {
    fun onInitSuccess()
    fun onInitFailed()
    fun onInitRetry()
}
