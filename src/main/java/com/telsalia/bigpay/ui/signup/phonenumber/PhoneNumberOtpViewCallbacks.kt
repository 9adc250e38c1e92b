/*
 * Callbacks the presenter drives: input validity, loading state and the resend countdown.
 */
package com.telsalia.bigpay.ui.signup.phonenumber

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks

interface PhoneNumberOtpViewCallbacks: BaseSupportViewCallbacks {
    fun isInputInvalid(): Boolean?
    fun setLoading(loading: Boolean)
    fun hideRequestCodeText()
    fun updateTimer(seconds: Int)
}
