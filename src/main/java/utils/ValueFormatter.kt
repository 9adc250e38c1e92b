package utils

import config.CurrencyConfig
import java.util.Locale

/** Country codes and names as the forms show and send them. */
object ValueFormatter {

    /** A country code as the server takes it: upper case, without spaces ("my " -> "MY"). */
    @JvmStatic
    fun formatCountryCode(code: String): String = code.trim().uppercase(Locale.ROOT)

    /** The country code of the region the user chose ("MY", "SG"); empty before one is chosen. */
    @JvmStatic
    fun defaultCountry(): String = CurrencyConfig.country()

    /** The region whose calling code a phone field starts with: the user's region ([defaultCountry]). */
    @JvmStatic
    fun defaultRegion(): String = defaultCountry()

    /** The English name of the country [countryCode] ("MY" -> "Malaysia"); empty for none. */
    @JvmStatic
    fun formatCountry(countryCode: String?): String = formatCountryName(countryCode, Locale.US)

    /** The name of the country [countryCode] in [locale]; empty for none. */
    @JvmStatic
    fun formatCountryName(countryCode: String?, locale: Locale): String =
        if (countryCode.isNullOrBlank()) "" else Locale("", countryCode.trim().uppercase()).getDisplayCountry(locale)

    /**
     * The code of the country named [countryName] in English ("Malaysia" -> "MY", any case); null
     * when no country has that name.
     */
    @JvmStatic
    fun toCountryCode(countryName: String?): String? {
        val name = countryName?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return Locale.getISOCountries().firstOrNull { Locale("", it).getDisplayCountry(Locale.US).equals(name, ignoreCase = true) }
    }
}
