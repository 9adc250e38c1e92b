/*
 * Supplies the shared libphonenumber PhoneNumberUtil instance as a function object for lazy
 * delegates.
 */
package com.telsalia.bigpay.ui.signup.phonenumber

import com.google.i18n.phonenumbers.PhoneNumberUtil

internal object PhoneUtilProvider: () -> PhoneNumberUtil {
    override fun invoke(): PhoneNumberUtil {
        return PhoneNumberUtil.getInstance()
    }
}
