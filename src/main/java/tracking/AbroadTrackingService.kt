package tracking

import android.content.Context
import android.location.Geocoder
import android.location.Location
import config.CurrencyConfig
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import logging.Logger2

/**
 * Follows where the user is. Each location the system hands over is turned into a country (the
 * platform's geocoder); a country other than the user's home region ([CurrencyConfig]) that differs
 * from the last one seen is kept as a landing abroad (country and time), for the welcome-abroad
 * pop-up, which welcomes each landing once. Back in the home country the landing is cleared. A
 * location that cannot be placed in a country changes nothing.
 */
@Singleton
class AbroadTrackingService @Inject constructor(private val context: Context) {

    /** Where and when the user landed abroad. */
    data class Landing(val countryCode: String, val timestamp: Long)

    /** The geocoder that places locations in countries. */
    val geocoder: Geocoder by lazy { Geocoder(context, Locale.ENGLISH) }

    private val prefs get() = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The current landing abroad, or null while the user is at home (or was never placed). */
    val landing: Landing?
        get() {
            val country = prefs.getString(KEY_COUNTRY, null) ?: return null
            return Landing(country, prefs.getLong(KEY_TIME, 0L))
        }

    /** The landing the user has not been welcomed to yet, once: later calls give null until the next landing. */
    fun takeNewLanding(): Landing? {
        val landing = landing ?: return null
        val key = "${landing.countryCode}@${landing.timestamp}"
        if (prefs.getString(KEY_WELCOMED, null) == key) return null
        prefs.edit().putString(KEY_WELCOMED, key).apply()
        return landing
    }

    fun trackLocation(location: Location?) {
        if (location == null) {
            Logger2.warn("No location to track")
            return
        }
        val country = countryOf(location) ?: return
        val home = CurrencyConfig.instance.countryCode.uppercase(Locale.ROOT)
        if (home.isEmpty()) return
        if (country == home) {
            if (landing != null) prefs.edit().remove(KEY_COUNTRY).remove(KEY_TIME).apply()
            return
        }
        if (landing?.countryCode == country) return
        Logger2.info("Landed abroad in %s", country)
        prefs.edit().putString(KEY_COUNTRY, country).putLong(KEY_TIME, location.time.takeIf { it > 0 } ?: System.currentTimeMillis()).apply()
    }

    @Suppress("DEPRECATION")
    private fun countryOf(location: Location): String? {
        if (!Geocoder.isPresent()) return null
        return try {
            geocoder.getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull()?.countryCode?.takeIf { it.isNotBlank() }?.uppercase(Locale.ROOT)
        } catch (e: IOException) {
            Logger2.error(e, "Can't place location in a country")
            null
        }
    }

    private companion object {
        const val PREFS = "abroad_tracking"
        const val KEY_COUNTRY = "landing_country"
        const val KEY_TIME = "landing_time"
        const val KEY_WELCOMED = "welcomed_landing"
    }
}
