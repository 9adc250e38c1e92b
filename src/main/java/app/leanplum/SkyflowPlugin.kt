/*
 * Serves a Flutter method channel that stores vault credentials and then builds insert and
 * detokenize requests as JSON. vaultConfig must succeed first, since the other two calls fail with
 * an error while the credentials are unset. Each request builds a new client from the stored
 * credentials and the access token carried in that call. Replies return to Dart through
 * VaultResponseCallback, which reduces the response to a records array and regroups masked values.
 * The stored credentials are the only state shared between calls.
 */
package app.leanplum

import a.a_2
import a.b_2
import a.c_2
import a.e_2
import a.f_2
import a.i_2
import a.k_2
import android.content.Context
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject

class SkyflowPlugin(private val context: Context)  {

    private var methodChannel: MethodChannel? = null
    /**
     * Set by vaultConfig as (vault ID, URL) and overwritten by each later successful vaultConfig.
     */
    private var vaultCredentials: Pair<String, String>? = null
    companion object {
    }

    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "vaultConfig" -> {
                // The soft cast makes non-map arguments yield null, which leads to the
                // SKYFLOW_ERROR_CONFIG branch.
                val args = call.arguments as? Map<*, *>
                val vaultId = args?.get("vaultID") as String?
                val url = args?.get("vaultURL") as String?

                if (vaultId != null && url != null) {
                    this.vaultCredentials = Pair(vaultId, url)
                    // Replies with Kotlin's Pair string form, for example "(id, url)".
                    result.success(vaultCredentials.toString())
                } else {
                    result.error("SKYFLOW_ERROR_CONFIG", "Expected vaultId and vaultUrl", null)
                }
            }
            "insertData" -> {

                val args = call.arguments as? Map<*, *>
                val records = args?.get("records") as? List<Map<String, Any>>
                // The access token arrives as a plain string and is wrapped in AccessTokenProvider
                // when the client is built.
                val accessToken = args?.get("accessTokenProvider") as? String

                // If any of the three values is missing, the call stops here before any JSON or
                // client is built.
                if (vaultCredentials == null || records == null || accessToken == null) {
                    result.error("SKYFLOW_ERROR_INSERT", "Vault Config not available or invalid data", null)
                    return
                }

                try {
                    val (vaultId, vaultUrl) = vaultCredentials!!

                    val recordsArray = JSONArray()
                    // A record with table t and fields a=1, b=null becomes
                    // {"table":"t","fields":{"a":1,"b":null}}. Null values are stored as
                    // JSONObject.NULL, because putting a plain null would drop the key. A record
                    // without a fields map gets an empty fields object.
                    records.forEach { record ->
                        val obj = JSONObject()
                        obj.put("table", record["table"])
                        val fieldsJson = JSONObject()
                        val fieldsMap = record["fields"] as? Map<*, *>
                        fieldsMap?.forEach { (k, v) ->
                            fieldsJson.put(k as String, v ?: JSONObject.NULL)
                        }
                        obj.put("fields", fieldsJson)
                        recordsArray.put(obj)
                    }

                    val skyflowInsertPayload = JSONObject()
                    skyflowInsertPayload.put("records", recordsArray)

                    // The options always carry one fixed entry naming the credit_cards table and
                    // card_number column, whatever tables the records name.
                    val tokensArray = JSONArray()
                    val obj = JSONObject()
                    obj.put("table", "credit_cards")
                    obj.put("column", "card_number")
                    tokensArray.put(obj)
                    // The first option keeps its default value
                    val insertOptions = f_2(upsert = tokensArray)

                    // Passes a null redaction type, so insert replies are never regrouped.
                    createVaultClient(accessToken, vaultId, vaultUrl).d(skyflowInsertPayload, insertOptions, wrapResult(result, null))

                } catch (e: Exception) {
                    // Only exceptions thrown while building the request land here. Failures
                    // reported later come through the callback's a method as code "500".
                    result.error("SKYFLOW_ERROR_INSERT", "Failed to initialize Skyflow: ${e.message}", null)
                }
            }
            "detokenize" -> {
                val args = call.arguments as Map<*, *>
                val accessToken = args["accessTokenProvider"] as String
                val dataMap = args["data"] as? Map<*, *>
                val records = dataMap?.get("records") as? List<Map<String, Any>>

                if (vaultCredentials == null || records == null) {
                    result.error("SKYFLOW_ERROR_RETRIEVE", "Vault Config not available or invalid data", null)
                    return
                }

                try {
                    val (vaultId, vaultUrl) = vaultCredentials!!
                    val recordsArray = JSONArray()
                    var redactionType = i_2.DEFAULT

                    records.forEach { record ->
                        val obj = JSONObject()
                        obj.put("token", record["token"])
                        // The value is reassigned for every record, so the callback gets the last
                        // record's type. With records marked MASKED then PLAIN_TEXT, the reply is
                        // not regrouped. Missing or unknown values, or an empty list, leave
                        // DEFAULT.
                        redactionType = when (record["redaction"]) {
                            "PLAIN_TEXT" -> i_2.PLAIN_TEXT
                            "MASKED" -> i_2.MASKED
                            "REDACTED" -> i_2.REDACTED
                            else -> i_2.DEFAULT
                        }
                        obj.put("redaction", redactionType)
                        recordsArray.put(obj)
                    }

                    val skyflowRetrievePayload = JSONObject()
                    skyflowRetrievePayload.put("records", recordsArray)

                    createVaultClient(accessToken, vaultId, vaultUrl).a(skyflowRetrievePayload, wrapResult(result, redactionType))
                } catch (e: Exception) {
                    result.error("SKYFLOW_ERROR_RETRIEVE", "Failed to initialize Skyflow: ${e.message}", null)
                }
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Builds a fresh callback bound to one Flutter result for each request.
     */
    fun wrapResult(
        result: MethodChannel.Result,
        redactionType: i_2?
    ): a_2 = VaultResponseCallback(result, redactionType)

    /**
     * A new client context is built on every call with that call's token; nothing is cached
     * between requests.
     */
    private fun createVaultClient(accessToken: String, vaultId: String, vaultUrl: String): b_2 {
        val ctx = c_2(
            vaultID = vaultId,
            vaultURL = vaultUrl,
            tokenProvider = AccessTokenProvider(accessToken)
        )
        return e_2.a(ctx)
    }

    fun attachToEngine(flutterEngine: FlutterEngine) {
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.bigpayme/skyflowSdk")
        methodChannel?.setMethodCallHandler { call, result -> handleMethodCall(call, result) }
    }

    /**
     * Forwards a vault response to the Flutter result, grouping masked values in blocks of four
     */
    class VaultResponseCallback(
        private val result: MethodChannel.Result,
        private val redactionType: i_2?
    ) : a_2 {

        /**
         * Every failure reaches Dart as code "500", with the failure's string form in the message.
         */
        override fun a(exception: Any) {
            result.error("500", "Operation Failed: $exception", null)
        }

        override fun onSuccess(responseBody: Any) {
            val response = JSONObject(responseBody.toString())
            // Takes the records key first, then success. If neither exists, an empty array is
            // used, so Dart still receives {"records":[]}.
            val recordsArray = when {
                response.has("records") -> response.getJSONArray("records")
                response.has("success") -> response.getJSONArray("success")
                else -> JSONArray()
            }

            // For masked replies, each X is replaced with another character and the value is split
            // into groups of four. A 16-character value therefore becomes four groups joined by
            // spaces. Records without a value key are left as they are.
            if (redactionType == i_2.MASKED) {
                for (i in 0 until recordsArray.length()) {
                    val obj = recordsArray.getJSONObject(i)
                    if (obj.has("value")) {
                        var masked = obj.getString("value").replace("X", "\u2981")
                        val chunked = masked.chunked(4).joinToString(" ")
                        obj.put("value", chunked)
                    }
                }
            }

            // Dart receives a JSON string containing only the records key; other top-level
            // response fields are dropped.
            val finalPayload = JSONObject().put("records", recordsArray)
            result.success(finalPayload.toString())
        }
    }


    private class AccessTokenProvider(
        private val accessTokenProvider: String
    ) : k_2 {
        /**
         * Hands the stored token to the callback at once. If the callback's onSuccess throws, the
         * exception goes to the same callback's a method.
         */
        override fun a(callback: a_2) {
            try {
                callback.onSuccess(accessTokenProvider)
            } catch (exception: Exception) {
                callback.a(exception)
            }
        }
    }
}
