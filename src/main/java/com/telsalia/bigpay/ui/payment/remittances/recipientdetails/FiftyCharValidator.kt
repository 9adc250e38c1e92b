/*
 * Accepts text of at most 50 characters, including empty text, whatever allowEmpty says.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import validation.TextValidator

class FiftyCharValidator(errorMessage: String) : TextValidator(errorMessage) {
    override fun isValid(text: CharSequence, allowEmpty: Boolean): Boolean {
        return text.length <= 50 
    }
}
