/*
 * Builds, on first access, one entry per ISO country known to Locale, keyed by its uppercase
 * three-letter code. Lookups map a three-letter code to the two-letter code or display name.
 * toSessionLocation fills only the first three slots of a StringQuadFlag with the code, two-letter
 * code and name.
 */
package com.prinovo.sdk.country

import com.prinovo.sdk.commons.StringQuadFlag
import java.util.ArrayList
import java.util.Locale

internal object CountryRegistry {
    private val countries: MutableList<CountryCode>

    /**
     * Matching is exact and case-sensitive, so lowercase input or a null code returns null.
     */
    fun findIso2Code(iso3Code: String?): String? = countries.find { it.iso3CountryCode == iso3Code }?.locale?.country

    fun findCountryName(iso3Code: String?): String? = countries.find { it.iso3CountryCode == iso3Code }?.locale?.displayCountry

    fun toSessionLocation(iso3Code: String): StringQuadFlag = StringQuadFlag().apply {
        first = iso3Code
        second = findIso2Code(iso3Code)
        third = findCountryName(iso3Code)
    }

    init {
        val initializer = ArrayList<CountryCode>()
        val countryCodes = Locale.getISOCountries()
        val defaultLocaleValue = ""
        countryCodes.forEach { code ->
            val locale = Locale(defaultLocaleValue, code)
            // Uppercasing keeps every key uppercase, which the exact match in the lookups depends
            // on.
            val code3 = locale.isO3Country.uppercase(Locale.ROOT) // Convert to uppercase
            val countryCode = CountryCode(code3, locale)
            initializer.add(countryCode)
        }
        countries = mutableListOf<CountryCode>().apply {
            addAll(initializer)
        }
    }
}
