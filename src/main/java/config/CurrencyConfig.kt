package config

import android.content.Context

/**
 * The region the user chose (its country code: "MY", "SG", ...), kept across launches. The
 * region decides the server the app talks to ([api.EndpointSettings]) and the currency shown.
 */
class CurrencyConfig private constructor() {

    private var country: String = ""

    val countryCode: String get() = country

    /** Empty until a region is chosen. */
    fun currentCountry(): String = country

    fun currencyCode(): String = currencyOf(country)

    fun setCountry(countryCode: String, context: Context) {
        country = countryCode
        prefs(context).edit().putString(KEY_COUNTRY, countryCode).apply()
    }

    /** Reads the stored region; called once when the app starts. */
    fun load(context: Context) {
        country = prefs(context).getString(KEY_COUNTRY, "").orEmpty()
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS = "currency_config"
        private const val KEY_COUNTRY = "country"

        @JvmStatic
        val instance = CurrencyConfig()

        /** What the abroad tips text names: the currency of the user's region, which card payments abroad are converted from. */
        @JvmStatic
        fun getAbroadTipsArgument(): String = instance.currencyCode()

        /** The currency of the chosen region; before a region is chosen, the app's default one. */
        fun defaultCurrency(): String =
            instance.currencyCode().ifEmpty { pv.AmountFormatter2.getDefaultCurrency() }

        /** The currency of the chosen region, as [defaultCurrency]. */
        @JvmStatic
        val currencyCode: String get() = defaultCurrency()

        /** ISO 4217 code of the country's currency, from the platform's locale data. */
        @JvmStatic
        fun currencyOf(countryCode: String): String =
            if (countryCode.isEmpty()) "" else java.util.Currency.getInstance(java.util.Locale("", countryCode)).currencyCode
    }
}
