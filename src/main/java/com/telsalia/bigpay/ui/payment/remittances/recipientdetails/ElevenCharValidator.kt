/*
 * Accepts only text of exactly 11 characters; allowEmpty is ignored, so empty text fails.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import validation.TextValidator

class ElevenCharValidator(errorMessage: String?) : TextValidator(errorMessage) {
    override fun isValid(text: CharSequence, allowEmpty: Boolean): Boolean {
        return text.length == 11
    }
}
