/*
 * Read-only collection of LocaleItem entries, kept in their original order. Equality and hashing
 * follow the inner list, so the same items in a different order are not equal.
 */
package app.locale

public class LocaleListImpl internal constructor(
    @get:JvmName("locales")
    val locales: List<LocaleItem>
) : Collection<LocaleItem> {
    /**
     * Computed once at construction from the list passed in.
     */
    override val size: Int = locales.size

    override fun contains(element: LocaleItem): Boolean = containsLocale(element)

    override fun containsAll(elements: Collection<LocaleItem>): Boolean = locales.containsAll(elements)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocaleListImpl) return false

        if (locales != other.locales) return false

        return true
    }

    override fun hashCode(): Int {
        return locales.hashCode()
    }

    override fun isEmpty(): Boolean = locales.isEmpty()

    override fun iterator(): Iterator<LocaleItem> = locales.iterator()

    public fun containsLocale(locale: LocaleItem): Boolean = locales.contains(locale)

    public operator fun get(index: Int): LocaleItem = locales[index]

    override fun toString(): String = "LocaleList(localeList=$locales)"

    public companion object {
        private val EMPTY = LocaleListImpl(emptyList())
        /**
         * Each read asks the platform provider. That provider returns its cached instance while
         * the system locale list is unchanged.
         */
        public val current: LocaleListImpl
            get() = LocaleProviderHolder.provider.getLocaleList()

        /**
         * Returns one shared empty instance instead of allocating a new one.
         */
        public fun getEmpty(): LocaleListImpl = EMPTY
    }
}
