package com.telsalia.bigpay.ui.singpass.external

import mvp.BaseRouter

/**
 * Interface to define the navigation actions for the SingpassExternal
 */
interface SingpassExternalRouter : BaseRouter {
    /**
     * In SingpassExternalActivity, Flutter-started flows return an error result instead.
     */
    fun showErrorDialog()
}
