/*
 * Extends the shared OTP view contract with loading, error, success and remaining-attempt updates
 * for signup.
 */
package com.telsalia.bigpay.ui.signup.verification

import com.telsalia.bigpay.ui.otp.BaseOtpVerificationViewCallbacks

interface OtpVerificationViewCallbacks : BaseOtpVerificationViewCallbacks {
    fun showOtpError(errorMessage: String)
    fun hideLoading()
    fun onSuccess()
    fun showRemainingAttempts(numOfRemainingAttempts: Int)
    fun showLoading()
}
