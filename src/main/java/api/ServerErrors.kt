package api

import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * The error code the server gave for a refused call (the `code` of its error body, such as
 * `invalid_cvv`); null for any other failure (no connection, unreadable answer).
 */
fun Throwable.serverErrorCode(): String? {
    val body = (this as? HttpException)?.response()?.errorBody()?.string() ?: return null
    return runCatching { JsonParser.parseString(body).asJsonObject.get("code")?.asString }.getOrNull()
}
