package util

/**
 * Lazy values for screens: created on first read, on the main thread, so no lock is taken.
 */
object LazyUtils {
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

    /** The same unlocked lazy as [create], under the name some screens use. */
    @JvmStatic
    fun <T> fastLazy(initializer: () -> T): Lazy<T> = create(initializer)

    /** A lazy value for one thread (the main one), as [create]. */
    fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = create(initializer)

    /** A lazy value for one thread (the main one), as [create]. */
    fun <T> lazy(initializer: () -> T): Lazy<T> = create(initializer)
}

/** A lazy value for one thread (the main one), as [LazyUtils.create]. */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = LazyUtils.create(initializer)
