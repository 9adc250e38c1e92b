package `in`

import java.util.concurrent.ConcurrentHashMap

/**
 * The feature switches that the app's configuration turns on by name; a name never set is off.
 */
object FeatureFlags {
    private val flags = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun isEnabled(name: String): Boolean = flags[name] ?: false

    @JvmStatic
    fun setEnabled(name: String, enabled: Boolean) {
        flags[name] = enabled
    }
}
