package api

import android.content.Context
import config.CurrencyConfig
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The app's endpoint setting: the base URL of the API server of each region, kept in the app's
 * preferences. The region chosen on the server-selection screen ([CurrencyConfig]) picks the one
 * in use; a region with no URL of its own uses the default one.
 */
class EndpointSettings(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun setBaseUrl(countryCode: String?, url: String) {
        // Parsed now so that a malformed URL fails where it is set, not at the next request.
        val parsed = url.toHttpUrl()
        prefs.edit().putString(key(countryCode), parsed.toString()).apply()
    }

    fun baseUrl(countryCode: String?): HttpUrl? =
        (prefs.getString(key(countryCode), null) ?: prefs.getString(key(null), null))?.toHttpUrl()

    /** Whether [countryCode] has a server of its own (not only the default one). */
    fun hasRegion(countryCode: String): Boolean = prefs.contains(key(countryCode))

    /** The base URL of the region chosen now. */
    fun currentBaseUrl(): HttpUrl =
        baseUrl(CurrencyConfig.instance.currentCountry())
            ?: throw IllegalStateException("No API endpoint is set for region '${CurrencyConfig.instance.currentCountry()}'")

    private fun key(countryCode: String?) = if (countryCode.isNullOrEmpty()) "base_url" else "base_url_$countryCode"

    companion object {
        private const val PREFS = "endpoints"
    }
}
