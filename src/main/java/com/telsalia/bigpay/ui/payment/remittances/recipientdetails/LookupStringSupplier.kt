/*
 * Supplies the current currency code from CurrencyConfig each time it is invoked.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import config.CurrencyConfig

object LookupStringSupplier: () -> String {

    override fun invoke(): String {
        return CurrencyConfig.getCurrencyCode()
    }
}
