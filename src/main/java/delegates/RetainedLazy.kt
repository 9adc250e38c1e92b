package delegates

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property computed by [initializer] on its first read and kept for the life of its owner (for a
 * screen, the launch extras read once), so later reads see the same value.
 */
class RetainedLazy<T>(private val initializer: () -> T) : ReadOnlyProperty<Any?, T> {

    private var computed = false
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!computed) {
            value = initializer()
            computed = true
        }
        return value as T
    }
}
