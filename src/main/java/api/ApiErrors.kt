package api

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * The body of a call the back end refused (`{"code": ..., "message": ..., ...}`): [code] and the
 * other fields it gave. Null for failures that are no server answer (no connection) or whose
 * body is no JSON object. Reads the error body, so call it once per failure.
 */
fun Throwable.serverError(): ServerError? {
    val body = (this as? HttpException)?.response()?.errorBody()?.string() ?: return null
    val json = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() ?: return null
    return ServerError(json.get("code")?.takeIf { !it.isJsonNull }?.asString, json)
}

/** A refused call's error [code] and its other [fields]. */
class ServerError(val code: String?, private val fields: JsonObject) {
    /** The text of field [name]; null when absent. */
    fun string(name: String): String? = fields.get(name)?.takeIf { !it.isJsonNull }?.asString

    /** The number in field [name]; null when absent or no number. */
    fun decimal(name: String): java.math.BigDecimal? = string(name)?.toBigDecimalOrNull()
}
