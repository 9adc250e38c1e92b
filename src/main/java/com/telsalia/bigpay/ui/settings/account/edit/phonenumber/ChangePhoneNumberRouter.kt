/*
 * Navigation the phone-number change screen performs: OTP verification of the new number and
 * passcode confirmation.
 */
package com.telsalia.bigpay.ui.settings.account.edit.phonenumber

import mvp.BaseRouter

interface ChangePhoneNumberRouter : BaseRouter {

    fun openOtpVerification(newPhoneNumber: String)

    fun openPasscode()
}
