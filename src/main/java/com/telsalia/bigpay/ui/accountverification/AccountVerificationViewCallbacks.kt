/*
 * View operations the presenter drives: messages, verify button state, progress toggling and
 * per-slot digit display, where index selects one of the activity's six digit slots.
 */
package com.telsalia.bigpay.ui.accountverification

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks

interface AccountVerificationViewCallbacks : BaseSupportViewCallbacks {
    fun showInvalidCvc()
    fun resetVerifyButton()
    fun showTapNextHint()
    fun showOtpSent()
    fun showOtpError()
    fun hideDigitCursor()
    fun focusFirstDigit()
    fun showSuccess()
    fun showFailure()
    fun toggleProgress(show: Boolean)
    fun clearDigit(index: Int)
    fun showDigit(index: Int, digit: Byte)
}
