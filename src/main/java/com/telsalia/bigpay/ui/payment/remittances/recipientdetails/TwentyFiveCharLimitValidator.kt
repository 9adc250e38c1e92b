package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import validation.TextValidator

/**
 * String length must be less than or equal to 25 
 */
class TwentyFiveCharLimitValidator(errorMessage: String?) : TextValidator(errorMessage) {
    /**
     * allowEmpty is ignored, so empty text and exactly 25 characters both pass.
     */
    override fun isValid(text: CharSequence, allowEmpty: Boolean): Boolean {
        return text.length <= 25
    }
}
