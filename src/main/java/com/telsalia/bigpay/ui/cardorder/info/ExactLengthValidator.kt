/*
 * Validator that accepts text only when its length exactly equals the configured length, empty
 * text included.
 */
package com.telsalia.bigpay.ui.cardorder.info

import validation.TextValidator

class ExactLengthValidator(private val length: Int, message: String) : TextValidator(message) {
    override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
        return text.length == length
    }
}
