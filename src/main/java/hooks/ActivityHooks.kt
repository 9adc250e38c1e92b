package hooks

import android.app.Activity
import java.util.Locale
import payment.LanguagePrefs

/**
 * Work done on an activity as soon as its base context is attached, before any view is built.
 */
object ActivityHooks {

    /** Puts the app language the user chose (LanguagePrefs) into the activity's resources. */
    @Suppress("DEPRECATION")
    fun onBaseContextAttached(activity: Activity) {
        val locale = Locale.forLanguageTag(LanguagePrefs(activity).getLanguage())
        val resources = activity.resources
        val configuration = resources.configuration
        if (configuration.locale == locale) return
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
