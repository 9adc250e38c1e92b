package subscriber

/**
 * Receives the outcome of one background request on the main thread: [onSuccess] with the result
 * or [onFailure] with the error, then [onCompleted] either way.
 */
abstract class BaseSubscriber<T> {

    abstract fun onSuccess(result: T)

    abstract fun onFailure(e: Throwable)

    abstract fun onCompleted()

    /** Hands [result] to this subscriber in the order above. */
    fun deliver(result: Result<T>) {
        result.onSuccess { onSuccess(it) }.onFailure { onFailure(it) }
        onCompleted()
    }
}
