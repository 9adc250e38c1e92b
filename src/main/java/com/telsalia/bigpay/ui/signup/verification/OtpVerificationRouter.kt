/*
 * Adds signup-specific destinations after OTP verification to the shared OTP router.
 */
package com.telsalia.bigpay.ui.signup.verification

import com.telsalia.bigpay.ui.otp.BaseOtpVerificationRouter

interface OtpVerificationRouter : BaseOtpVerificationRouter {
    fun openAddressScreen(phoneNumber: String)
    fun openNextScreen()
    fun openGotQuestion()
}
