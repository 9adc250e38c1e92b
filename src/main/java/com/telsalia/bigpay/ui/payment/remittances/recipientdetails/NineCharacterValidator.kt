/*
 * Accepts only text exactly 9 characters long; allowEmpty is ignored, so empty text fails.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import validation.TextValidator

class NineCharacterValidator(errorMessage: String) : TextValidator(errorMessage) {
    override fun isValid(text: CharSequence, allowEmpty: Boolean): Boolean {
        return text.length == 9
    }
}
