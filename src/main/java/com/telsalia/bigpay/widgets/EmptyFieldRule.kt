package com.telsalia.bigpay.widgets

import validation.TextValidator

/** A field that must hold something besides spaces; otherwise it shows [message]. */
class EmptyFieldRule(message: String) : TextValidator(message) {
    override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean = !isEmpty && text.isNotBlank()
}
