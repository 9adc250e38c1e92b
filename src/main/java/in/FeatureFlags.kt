package `in`

import java.util.concurrent.ConcurrentHashMap

/**
 * The feature switches that the app's configuration turns on by name ("TOPUP_INITIAL", ...); a name
 * never set is off. Also known as `utils.FeatureToggles`.
 */
object FeatureFlags {
    private val flags = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun isEnabled(name: String): Boolean = flags[name] ?: false

    @JvmStatic
    fun setEnabled(name: String, enabled: Boolean) {
        flags[name] = enabled
    }

    /** Replaces the switched-on features with the server's latest list. */
    @JvmStatic
    fun update(names: Collection<String>) {
        flags.keys.retainAll(names.toSet())
        names.forEach { flags[it] = true }
    }
}
