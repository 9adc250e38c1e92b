package app.device2

/**
 * The outcome of a call to the device-data back end: its value, or how it failed (an HTTP error
 * with the server's error detail, a network failure, a throwable or an exception).
 */
sealed class CallResult<out T> {

    data class Success<T>(val value: T) : CallResult<T>()

    sealed class Failure : CallResult<Nothing>() {
        data class HttpFailure(val error: HttpError) : Failure()
        data class NetworkFailure(val error: NetworkError) : Failure()
        data class ThrowableFailure(val error: Throwable) : Failure()
        data class ExceptionFailure(val error: Exception) : Failure()
    }

    /** An HTTP error answer: its status and the server's error body. */
    data class HttpError(val statusCode: Int, val detail: ErrorDetail)

    /** The server's error body: a message and a detail code. */
    data class ErrorDetail(private val message: String, private val code: String?) {
        fun message(): String = message
        fun code(): String? = code
    }

    /** A failure to reach the server; the status is known when a proxy or gateway answered. */
    data class NetworkError(val message: String?, val statusCode: Int?)
}
