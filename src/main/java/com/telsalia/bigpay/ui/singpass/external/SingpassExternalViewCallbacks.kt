package com.telsalia.bigpay.ui.singpass.external

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import navigation.LinkSuccessResult

/**
 * Interface to define the UI interactions for the SingpassExternal
 */
interface SingpassExternalViewCallbacks : NetworkView {
    fun openInBrowser(url: String)

    /**
     * Only reports the outcome; callers must close the screen themselves.
     */
    fun finishWithStatus(status: LinkSuccessResult)
}
