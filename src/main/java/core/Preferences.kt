package core

import android.content.Context
import com.google.gson.Gson
import com.telsalia.bigpay.model.network.models.AppConfiguration
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's stored settings: the server's app configuration as last fetched, and when the user
 * last looked at the new deals.
 */
@Singleton
class Preferences @Inject constructor(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val gson = Gson()

    /** The last fetched app configuration; reading it before one was stored is an IllegalStateException. */
    var config: AppConfiguration
        get() = prefs.getString(KEY_CONFIG, null)?.let { gson.fromJson(it, AppConfiguration::class.java) }
            ?: throw IllegalStateException("No app configuration stored yet")
        set(value) = prefs.edit().putString(KEY_CONFIG, gson.toJson(value)).apply()

    /** When the user last saw the new deals (ms); 0 means there are new deals to show. */
    fun getLastNewDealsTime(): Long = prefs.getLong(KEY_NEW_DEALS, 0L)

    fun setLastNewDealsTime(time: Long) = prefs.edit().putLong(KEY_NEW_DEALS, time).apply()

    private companion object {
        const val PREFS = "bigpay_preferences"
        const val KEY_CONFIG = "app_config"
        const val KEY_NEW_DEALS = "last_new_deals_time"
    }
}
