package locale

import app.locale.LocaleListImpl
import java.util.Locale

/**
 * The first locale of the device's current locale list, or the JVM default when the list is empty.
 */
class CurrentLocaleProvider : LocaleProvider {
    override fun locale(): Locale {
        val current = LocaleListImpl.current
        return if (current.isEmpty()) Locale.getDefault() else current[0].locale
    }
}
