package app.util

/**
 * Values computed on first use (thread-safe), for probes that must not query the system before a
 * field reads them.
 */
object LazyFactory {
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
