package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import validation.TextValidator

/**
 * String length must be less than or equal to 50
 */
class FiftyCharLimitValidator(errorMessage: String) : TextValidator(errorMessage) {
    /**
     * allowEmpty is ignored, so empty text always passes.
     */
    override fun isValid(text: CharSequence, allowEmpty: Boolean): Boolean {
        return text.length <= 50
    }
}
