/*
 * Navigation the OTP presenter requests: OTP entry or help.
 */
package com.telsalia.bigpay.ui.signup.phonenumber

import mvp.BaseRouter

interface PhoneNumberOtpRouter: BaseRouter {
    fun navigateToOtp()
    fun openHelpQuestions()
}
