/*
 * Stores and reads the app language string in a SharedPreferences instance created lazily.
 */
package payment

import android.content.Context
import android.content.SharedPreferences

class LanguagePrefs(context: Context) {

    /**
     * The preferences object is built only on the first getPrefs call and reused after that.
     */
    private val prefs = lazy { d4.b_2.a(context) }

    fun getPrefs(): SharedPreferences {
        return prefs.value
    }

    fun setLanguage(language: String) {
        getPrefs().edit().putString(APP_LANGUAGE_KEY, language).apply()
    }

    fun getLanguage(): String {
        // Returns "en" when no language was saved.
        return getPrefs().getString(APP_LANGUAGE_KEY, "en")!!
    }

    /**
     * Removes every key in these preferences, not only the language.
     */
    fun clear2() {
        getPrefs().edit().clear().apply()
    }

    companion object {
        private const val APP_LANGUAGE_KEY = "com.telsalia.bigpay.prefs.app_language"
    }
}
