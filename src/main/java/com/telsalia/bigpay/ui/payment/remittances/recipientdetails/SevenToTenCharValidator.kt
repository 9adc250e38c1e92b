/*
 * Accepts lengths 7 through 10 inclusive, e.g. 6 fails and 10 passes; allowEmpty is ignored.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import validation.TextValidator

class SevenToTenCharValidator(errorMessage: String?) : TextValidator(errorMessage) {
    override fun isValid(text: CharSequence, allowEmpty: Boolean): Boolean {
        return text.length in 7..10 
    }
}
