package delegates

import util.LazyUtils

/** A lazy value for the main thread only: computed once, on first read, without locking. */
fun <T> lazyFast(initializer: () -> T): Lazy<T> = LazyUtils.fastLazy(initializer)
