package base

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Settings the app keeps on this device. [keyboardWarningState]: 1 while the third-party keyboard
 * warning is still to be shown, 0 once the user has dismissed it.
 */
@Singleton
class AppSettings @Inject constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    val keyboardWarningState: Int get() = prefs.getInt(KEY_KEYBOARD_WARNING, 1)

    fun setKeyboardWarningState(state: Int) {
        prefs.edit().putInt(KEY_KEYBOARD_WARNING, state).apply()
    }

    companion object {
        private const val PREFS = "app_settings"
        private const val KEY_KEYBOARD_WARNING = "keyboard_warning_state"
    }
}
