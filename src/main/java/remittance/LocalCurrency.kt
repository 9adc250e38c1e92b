package remittance

import config.CurrencyConfig

/** The currency money is sent from: the user's own country's. */
object LocalCurrency {
    fun code(): String = CurrencyConfig.currencyCode()
}
