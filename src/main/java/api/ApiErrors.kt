package api

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telsalia.bigpay.model.network.exceptions.ErrorCodedProtocolException
import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import retrofit2.HttpException

/**
 * Reads the server's error body ({"code", "message" or "errorMessage"}) of a failed call into the
 * app's [ErrorCodedProtocolException], so that screens can tell errors apart by code. Anything
 * else (no connection, a body that is not the server's) stays as it was.
 */
object ApiErrors {

    /** The error bodies already read (a response's body can be read once), by the failure they came with. */
    private val bodies = java.util.Collections.synchronizedMap(java.util.WeakHashMap<Throwable, String>())

    private fun bodyOf(error: HttpException): String = bodies.getOrPut(error) {
        try {
            error.response()?.errorBody()?.string().orEmpty()
        } catch (e: java.io.IOException) {
            ""
        }
    }

    private fun jsonOf(body: String) = try {
        JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject
    } catch (e: RuntimeException) {
        null
    }

    @JvmStatic
    fun toProtocolError(error: Throwable): Throwable {
        if (error !is HttpException) return error
        val body = bodyOf(error)
        val json = try {
            JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: RuntimeException) {
            null
        } ?: return error
        val code = json.get("code")?.takeIf { it.isJsonPrimitive }?.asString
        val message = (json.get("errorMessage") ?: json.get("message"))?.takeIf { it.isJsonPrimitive }?.asString
        return ErrorCodedProtocolException(body, error.code(), message.orEmpty(), ErrorResponse(code, message))
    }

    /** The server's error code of [error] (as [toProtocolError] reads it); null when it has none. */
    @JvmStatic
    fun codeOf(error: Throwable): String? =
        (toProtocolError(error) as? ErrorCodedProtocolException)?.errorModel?.code

    /** A further value of the server's error body of [error] ("field", "minutes"); null when it has none. */
    @JvmStatic
    fun detailOf(error: Throwable, key: String): String? {
        if (error !is HttpException) return null
        return jsonOf(bodyOf(error))?.get(key)?.takeIf { it.isJsonPrimitive }?.asString
    }
}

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

    /** [amount] refused by the limit of [type] this error names (its limit, what remains, in its currency, else [currency]). */
    fun amountError(amount: java.math.BigDecimal, currency: String, type: jn.TransactionLimitType): jn.AmountError =
        jn.AmountError(amount, decimal("limitAmount") ?: amount, decimal("remainingAmount") ?: java.math.BigDecimal.ZERO,
            string("currency") ?: currency, type)
}
