/*
 * Navigation the presenter can request: lock and error notices, passcode entry, registration,
 * returning to phone number, or closing.
 */
package com.telsalia.bigpay.ui.passcode.forgot

import mvp.BaseRouter

interface ForgotPasscodeNewRouter : BaseRouter {
    fun startRegistration()
    fun close()
    fun showAccountTempLocked(minutesDisplay: String)
    fun openPasscode()
    fun returnToPhoneNumber()
    fun showAccountLocked()
    fun showGenericError()
}
