/*
 * Pairs a three-letter country code with the Locale it came from.
 */
package com.prinovo.sdk.country

import java.util.Locale

internal data class CountryCode(val iso3CountryCode: String, val locale: Locale)
