package util

/**
 * Lets an object refer to itself from inside its own definition, as a listener that removes
 * itself: within [selfReference]'s block, [get] is the object the block returns (read it only
 * once the object exists, that is, from the listener's callback).
 */
class SelfReference<T> internal constructor(initializer: SelfReference<T>.() -> T) {

    private val inner: T = initializer()

    /** The object the block built. */
    fun get(): T = inner
}

/** The object [initializer] builds, which may call [SelfReference.get] to reach itself. */
fun <T> selfReference(initializer: SelfReference<T>.() -> T): T = SelfReference(initializer).get()
