package storage

import java.util.concurrent.ConcurrentHashMap

/**
 * Makes memoized functions: each distinct argument is computed once and the result, null too,
 * is kept for later calls. The debug name tells managers apart in messages.
 */
class StorageManager(private val debugName: String) {
    private object NullValue

    fun <K : Any, V> createMemoizedFunction(compute: (K) -> V): (K) -> V {
        val cache = ConcurrentHashMap<K, Any>()
        return { key ->
            val stored = cache.getOrPut(key) { compute(key) ?: NullValue }
            @Suppress("UNCHECKED_CAST")
            (if (stored === NullValue) null else stored) as V
        }
    }

    override fun toString(): String = "StorageManager($debugName)"

    /** A value computed on its first read and kept for every later read. */
    fun <T : Any> createLazyValue(compute: () -> T): () -> T {
        val value by lazy(compute)
        return { value }
    }
}
