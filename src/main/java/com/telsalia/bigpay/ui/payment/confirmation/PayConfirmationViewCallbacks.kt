package com.telsalia.bigpay.ui.payment.confirmation

import mvp.ViewCallbacks

/** The payment result screen as its presenter sees it. */
interface PayConfirmationViewCallbacks : ViewCallbacks {
    /** Whether the result is a success (only then does leaving it need the app's lock). */
    fun isPasscodeRequired(): Boolean

    /** The screen's mode, which is also the request code it answers to. */
    fun getRequestCode(): Int

    /** Reads the result again from the screen's start; true for a success. */
    fun readResultFromIntent(): Boolean

    /** Tells the user that the state could not be read. */
    fun showLoading()

    /** Draws the screen for its mode and result. */
    fun hideLoading()

    /** The failure state of a bank confirmation. */
    fun showConfirmButton()

    /** The failure state of a bank confirmation with chat and retry. */
    fun showPayButton()
}
