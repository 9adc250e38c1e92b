/*
 * Length limit of 25 characters inclusive; 26 fails, empty passes, and allowEmpty goes unused.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import validation.TextValidator

class TwentyFiveCharValidator(errorMessage: String?) : TextValidator(errorMessage) {
    override fun isValid(text: CharSequence, allowEmpty: Boolean): Boolean {
        return text.length <= 25
    }
}
