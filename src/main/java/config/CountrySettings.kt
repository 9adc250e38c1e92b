package config

import java.math.BigDecimal

/**
 * What the app knows of a region without asking the server: how support is reached there, how
 * long a card takes to arrive and the top-up limits the help texts quote.
 */
data class CountrySettings(
    val country: String,
    /** The sender name the one-time-code SMS comes from, quoted in the OTP help. */
    val otpSMSSupportExample: String,
    /** Working days a card takes to arrive, at the soonest and the latest. */
    val cardDeliveryMin: Int,
    val cardDeliveryMax: Int,
    val supportPhone: String,
    val supportEmail: String,
    val topUpMinimum: BigDecimal,
    val topUpMaximum: BigDecimal,
    val cashTopUpMinimum: BigDecimal,
    val cashTopUpMaximum: BigDecimal,
    val cashTopUpDailyLimit: BigDecimal,
) {
    /** How the region's support is reached, as the help texts quote it: phone, then e-mail. */
    fun getSupportContact(): String = "$supportPhone / $supportEmail"

    companion object {
        private val regions = listOf(
            CountrySettings("MY", "BigPay", 5, 10, "+60 3 2771 1000", "support@bigpay.my",
                BigDecimal("10"), BigDecimal("20000"), BigDecimal("10"), BigDecimal("1000"), BigDecimal("3000")),
            CountrySettings("SG", "BigPay", 3, 7, "+65 6100 1000", "support@bigpay.sg",
                BigDecimal("5"), BigDecimal("5000"), BigDecimal("10"), BigDecimal("500"), BigDecimal("1000")),
        ).associateBy { it.country }

        /** The settings of [country]; a region the app does not know falls back to Malaysia's. */
        @JvmStatic
        fun of(country: String): CountrySettings = regions[country.uppercase()] ?: regions.getValue("MY")
    }
}
