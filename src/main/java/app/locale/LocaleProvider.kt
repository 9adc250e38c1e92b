/*
 * Converts language tags to Locale and supplies the current locale list.
 */
package app.locale

import java.util.Locale

interface LocaleProvider {
    fun toLocale(languageTag: String): Locale

    fun getLocaleList(): LocaleListImpl
}
