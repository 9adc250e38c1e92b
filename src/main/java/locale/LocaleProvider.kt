package locale

import java.util.Locale

/**
 * Gives the locale that texts of the chat are formatted in.
 */
fun interface LocaleProvider {
    fun locale(): Locale
}
