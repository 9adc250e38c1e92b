package com.telsalia.bigpay.ui.payment.confirmation

import mvp.BaseRouter

/** Where the payment result screen goes on (each screen's meaning is the mode's; see the activity). */
interface PayConfirmationRouter : BaseRouter {
    /** Leaves the result screen. */
    fun routeToHome()

    /** Opens the main screen. */
    fun routeToMain()

    /** Opens a new top-up. */
    fun routeToTopUp()

    /** Opens the transaction's details. */
    fun routeToTransactionDetails()

    /** Goes on with what the top-up was for (paying the friend or merchant). */
    fun routeToReceipt()

    /** Opens the documents status screen. */
    fun routeToSettings()

    /** Opens the help that fits the result. */
    fun openHelp()
}
