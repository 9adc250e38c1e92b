/*
 * Implements LocaleProvider on Android's LocaleList. Ill-formed tags still produce a Locale, but
 * an error is logged. getLocaleList converts the system default list into a LocaleListImpl and
 * keeps that result until the default list changes.
 */
package app.locale

import android.os.LocaleList
import android.util.Log
import java.util.Locale

class PlatformLocaleProvider : LocaleProvider {
    override fun toLocale(languageTag: String): Locale {
        val locale = Locale.forLanguageTag(languageTag)
        // An ill-formed tag makes toLanguageTag return "und". That logs an error, but the
        // undetermined locale is still returned.
        if (locale.toLanguageTag() == "und") {
            Log.e(
                LocaleTags.TAG,
                "The language tag $languageTag is not well-formed. Locale is resolved to " +
                        "Undetermined. Note that underscore '_' is not a valid subtag delimiter and must" +
                        " be replaced with '-'."
            )
        }
        return locale
    }

    private val lock = Object()

    private var localeList: LocaleList? = null
    private var cachedLocaleList: LocaleListImpl? = null

    override fun getLocaleList(): LocaleListImpl {
        // The system default is read before taking the lock. The lock only guards the comparison
        // and the two cached fields, which are always updated together.
        val localLocaleList = LocaleList.getDefault()
        synchronized(lock) {
            if (
                cachedLocaleList == null || localLocaleList != localeList
            ) {
                val newLocaleList = ArrayList<LocaleItem>(localLocaleList.size())
                for (i in 0 until localLocaleList.size()) {
                    val locale = localLocaleList[i]
                    newLocaleList.add(LocaleItem(locale))
                }
                val newLocaleListImpl = LocaleListImpl(newLocaleList)
                localeList = localLocaleList
                cachedLocaleList = newLocaleListImpl
                return newLocaleListImpl
            } else {
                return cachedLocaleList!!
            }
        }
    }
}
