package `in`

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/** What the app remembers about the user between launches, on this device. */
@Singleton
class AppPreferences @Inject constructor(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Counts this check of the keyboard in use and returns how many there have been; the warning is considered from the fifth. */
    fun getKeyboardCheckCount(): Int =
        (prefs.getInt(KEY_KEYBOARD_CHECKS, 0) + 1).also { prefs.edit().putInt(KEY_KEYBOARD_CHECKS, it).apply() }

    /** Remembers whether the user is a new cardholder, for the home screen's first visit. */
    fun saveNewCardholder(newCardholder: Boolean) {
        prefs.edit().putBoolean(KEY_NEW_CARDHOLDER, newCardholder).apply()
    }

    private companion object {
        const val PREFS = "app_preferences"
        const val KEY_KEYBOARD_CHECKS = "keyboard_check_count"
        const val KEY_NEW_CARDHOLDER = "new_cardholder"
    }
}
