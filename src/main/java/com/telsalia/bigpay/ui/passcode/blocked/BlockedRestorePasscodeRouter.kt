/*
 * Navigation the blocked-restore presenter can request from its screen.
 */
package com.telsalia.bigpay.ui.passcode.blocked

import mvp.BaseRouter

interface BlockedRestorePasscodeRouter : BaseRouter {
    fun openForgotPasscode()
}
