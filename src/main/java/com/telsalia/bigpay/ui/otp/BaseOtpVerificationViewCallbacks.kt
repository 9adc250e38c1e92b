/*
 * Lists the view feedback shared by OTP verification screens: loading, errors, wrong-flow prompts,
 * success and a completion hook.
 */
package com.telsalia.bigpay.ui.otp

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks

interface BaseOtpVerificationViewCallbacks : BaseSupportViewCallbacks {

    fun dismissLoading()

    fun showError(throwable: Throwable)

    fun showWrongFlowLogin()

    fun showWrongFlowSignup()

    fun showVerificationSuccess()

    fun runWhenDone(onDone: () -> Unit)
}
