package com.telsalia.bigpay.widgets

import validation.EmailValidator
import validation.TextValidator

/** A field that must hold an e-mail address (see [EmailValidator]); otherwise it shows [err]. */
class EmailFieldRule(private val validator: EmailValidator, err: String) : TextValidator(err) {
    override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean = !isEmpty && validator.isValid(text)
}
