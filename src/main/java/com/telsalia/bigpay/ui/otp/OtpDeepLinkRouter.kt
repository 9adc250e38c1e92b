/*
 * Adds the deep-link-only destinations: phone number entry and the accepted, expired and error
 * result screens.
 */
package com.telsalia.bigpay.ui.otp

interface OtpDeepLinkRouter : BaseOtpVerificationRouter {

    fun openPhoneNumber(signUp: Boolean)

    fun openLinkExpired()

    fun openLinkAccepted()

    fun openLinkError()
}
