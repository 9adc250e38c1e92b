/*
 * Wraps a java.util.Locale. Equality, hashing and text all compare or use its BCP 47 language tag.
 * The public string constructor resolves the tag through LocaleProviderHolder.provider, which logs
 * ill-formed tags.
 */
package app.locale

import java.util.Locale

public class LocaleItem internal constructor(
    @get:JvmName("locale")
    val locale: Locale
) {
    public constructor(languageTag: String) : this(
        locale = LocaleProviderHolder.provider.toLocale(languageTag)
    )

    public fun toLanguageTag(): String = locale.toLanguageTag()

    /**
     * Two items made from "en-US" are equal even if they are separate instances, because only
     * toLanguageTag results are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleItem) return false
        if (this === other) return true
        return toLanguageTag() == other.toLanguageTag()
    }

    override fun hashCode(): Int = toLanguageTag().hashCode()

    override fun toString(): String = toLanguageTag()

    public companion object
}
