/*
 * Unwraps a Result, rethrowing the stored cause when it is a Failure.
 */
package lorlavex

inline fun <T> Result<T>.getOrThrow(): T {
    return when (this) {
        is Result.Success -> value
        is Result.Failure -> throw cause
    }
}
