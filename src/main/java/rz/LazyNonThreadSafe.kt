package rz

/** A lazy value for one thread (the main thread): computed on first use, with no locking. */
fun <T> lazyNonThreadSafe(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
