/*
 * Navigation targets the account-blocked presenter can ask its screen to open.
 */
package com.telsalia.bigpay.ui.passcode.blockedfromkyc

import mvp.BaseRouter

interface AccountBlockedRouter : BaseRouter {
    fun showResetPasscodeInfo()

    fun openOtpVerification()
    fun showAccountLockedInfo()
    fun openRecoveryCode()
    fun openRegistration()
    fun openSupport()
}
