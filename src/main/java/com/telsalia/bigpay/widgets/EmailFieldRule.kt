package com.telsalia.bigpay.widgets

import validation.EmailValidator
import validation.TextValidator

/** A field that must hold an email address of the right form; otherwise it shows [message]. */
class EmailFieldRule(private val emailValidator: EmailValidator, message: String) : TextValidator(message) {
    override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean = emailValidator.isValid(text.toString())
}
