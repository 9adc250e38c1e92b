/*
 * Accepts text of at most 25 characters, so empty text passes whatever allowEmpty says.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import validation.TextValidator

class TwentyFiveCharMaxValidator(errorMessage: String?) : TextValidator(errorMessage) {
    override fun isValid(text: CharSequence, allowEmpty: Boolean): Boolean {
        return text.length <= 25
    }
}
