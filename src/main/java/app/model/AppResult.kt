package app.model

/** A result handed to the app: a value, or an error text with its numeric code. */
sealed class AppResult<out T> {
    data class Success<T>(val value: T) : AppResult<T>()
    data class Error(val message: String, val code: Int) : AppResult<Nothing>()
}
