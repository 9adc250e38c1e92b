/*
 * Adds nothing to the shared OTP view callbacks; it exists as the deep-link view type.
 */
package com.telsalia.bigpay.ui.otp

interface OtpDeepLinkViewCallbacks : BaseOtpVerificationViewCallbacks
