package com.telsalia.bigpay.widgets

import validation.TextValidator

/** A field that must hold something besides spaces; otherwise it shows [err]. */
class EmptyFieldRule(err: String) : TextValidator(err) {
    override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean = !isEmpty && text.isNotBlank()
}
