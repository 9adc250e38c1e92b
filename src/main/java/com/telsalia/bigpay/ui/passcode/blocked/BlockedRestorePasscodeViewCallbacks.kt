/*
 * View contract for the blocked-restore screen, adding the retry-time display.
 */
package com.telsalia.bigpay.ui.passcode.blocked

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks

interface BlockedRestorePasscodeViewCallbacks : BaseSupportViewCallbacks {
    fun showRetryTime(mins: Int , secondLeft : String)
}
