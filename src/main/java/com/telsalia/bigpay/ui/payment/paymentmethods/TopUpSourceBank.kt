/*
 * Bank top-up source whose source id is its bankId and whose limit resource type is always
 * BANK_TOPUP, regardless of isActive.
 */
package com.telsalia.bigpay.ui.payment.paymentmethods

import fs.TopUpSource
import jn.TopUpLimit

@Suppress("Unused")
data class TopUpSourceBank(val bankId: String, val bankName: String, val isActive: Boolean) : TopUpSource() {

    override fun getSourceId(): String {
        return bankId
    }

    override fun getTopUpLimitResourceType(): TopUpLimit.ResourceType? =
        TopUpLimit.ResourceType.BANK_TOPUP
}
