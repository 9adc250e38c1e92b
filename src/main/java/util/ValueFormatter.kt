package util

import java.util.Locale

/** Country names and codes as the sign-up forms show and send them. */
object ValueFormatter {

    /** The name of the country [countryCode] (ISO 3166) in [locale]; the code itself when the platform has no name for it. */
    @JvmStatic
    fun formatCountryName(countryCode: String, locale: Locale): String =
        Locale("", countryCode.uppercase(Locale.ROOT)).getDisplayCountry(locale).ifBlank { countryCode }

    /** The ISO code of the country named [countryName] in English (as the pickers show it); null for no such country. */
    @JvmStatic
    fun toCountryCode(countryName: String?): String? {
        val name = countryName?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return Locale.getISOCountries().firstOrNull { Locale("", it).getDisplayCountry(Locale.ENGLISH).equals(name, ignoreCase = true) }
    }

    /** [text] trimmed, with runs of spaces made single ("  New   Zealand " gives "New Zealand"); empty for null. */
    @JvmStatic
    fun normalize(text: String?): String = text.orEmpty().trim().replace(Regex("\\s+"), " ")
}
