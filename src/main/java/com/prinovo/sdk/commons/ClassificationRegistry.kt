package com.prinovo.sdk.commons

import com.prinovo.sdk.core.ConfigManager
import java.util.Locale

/**
 * The documents the host accepts, per issuing country, as the session's config gives them under
 * "classifications": `{ "<ISO3>": { "<document type>": <second side needed>, ... }, ... }`. Keyed
 * by the country's display name; each value holds the country (ISO2, ISO3, name) and its
 * document types (text, whether the back side is needed). Null while the config has none.
 */
object ClassificationRegistry {
    private const val KEY = "classifications"

    fun getClassifications(): Map<String, Pair<StringTriple, List<StringFlagPair>>>? {
        val json = ConfigManager.config.optJSONObject(KEY) ?: return null
        val result = LinkedHashMap<String, Pair<StringTriple, List<StringFlagPair>>>()
        for (iso3 in json.keys()) {
            val country = Locale.getISOCountries()
                .map { Locale("", it) }
                .firstOrNull { runCatching { it.isO3Country }.getOrNull().equals(iso3, ignoreCase = true) }
                ?: continue
            val types = json.optJSONObject(iso3) ?: continue
            val documents = types.keys().asSequence().map { StringFlagPair(it, types.optBoolean(it, false)) }.toList()
            result[country.displayCountry] =
                StringTriple(country.country, iso3.uppercase(Locale.ROOT), country.displayCountry) to documents
        }
        return result
    }
}
