/*
 * Holds either a success value or a failure with its throwable cause.
 */
package lorlavex

sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Failure(val cause: Throwable) : Result<Nothing>() {
        val message: String = cause.message.orEmpty()
    }
}
