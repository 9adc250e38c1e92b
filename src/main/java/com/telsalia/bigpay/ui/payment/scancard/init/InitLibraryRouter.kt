/*
 * Navigation for the library init step: show init, open the scanner, or finish.
 */
package com.telsalia.bigpay.ui.payment.scancard.init

import mvp.BaseRouter

interface InitLibraryRouter : BaseRouter {
    fun showInitFragment()
    fun openScanner()
    fun finish()
}
