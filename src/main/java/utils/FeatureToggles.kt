package utils

/**
 * Features switched on by the server's configuration, by name ("SIGNUP_SINGPASS", ...). A feature
 * the server has not named is off.
 */
object FeatureToggles {

    private val enabled = java.util.concurrent.CopyOnWriteArraySet<String>()

    @JvmStatic
    fun isEnabled(name: String): Boolean = name in enabled

    /** Replaces the switched-on features with the server's latest list. */
    @JvmStatic
    fun update(names: Collection<String>) {
        enabled.retainAll(names.toSet())
        enabled.addAll(names)
    }
}
