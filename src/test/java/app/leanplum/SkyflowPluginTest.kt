/*
 * Checks the vault plugin over its channel. Records are inserted, tokenised and read back in
 * plain, masked and redacted form, and configuration or lookup failures come back as channel
 * errors. Each call goes through invoke, which fails the test with a null-pointer error if no
 * reply arrived before invokeMethod returned. Replies that carry records are JSON strings, which
 * the tests parse with JSONObject.
 */
package app.leanplum

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SkyflowPluginTest {

    private val context = RuntimeEnvironment.getApplication()
    private val engine = FlutterEngine(context).also { SkyflowPlugin(context).attachToEngine(it) }

    private fun invoke(method: String, arguments: Any?): Pair<String, Any?> {
        var outcome: Pair<String, Any?>? = null
        MethodChannel(engine.dartExecutor.dartSide, "com.bigpayme/skyflowSdk").invokeMethod(method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { outcome = "success" to result }
            // The error code is stored first, so tests compare .first against codes such as
            // SKYFLOW_ERROR_INSERT.
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { outcome = errorCode to errorMessage }
            override fun notImplemented() { outcome = "notImplemented" to null }
        })
        return outcome!!
    }

    /**
     * Sends one credit_cards record. cvv is passed as null, and the insert still succeeds once the
     * vault is configured.
     */
    private fun insert(number: String) = invoke(
        "insertData",
        mapOf("accessTokenProvider" to "bearer-1", "records" to listOf(mapOf("table" to "credit_cards", "fields" to mapOf("card_number" to number, "cvv" to null)))),
    )

    private fun detokenize(token: String, redaction: String) = invoke(
        "detokenize",
        mapOf("accessTokenProvider" to "bearer-1", "data" to mapOf("records" to listOf(mapOf("token" to token, "redaction" to redaction)))),
    )

    /**
     * Takes records[0].value from a detokenize reply.
     */
    private fun value(answer: Pair<String, Any?>) =
        JSONObject(answer.second as String).getJSONArray("records").getJSONObject(0).getString("value")

    @Test
    fun aCardNumberIsStoredInTheVaultAndReadBackMaskedInGroupsOfFour() {
        // Inserting before vaultConfig fails with the insert error code, not a config error.
        assertEquals("SKYFLOW_ERROR_INSERT", insert("4111111111111111").first)
        assertEquals("success", invoke("vaultConfig", mapOf("vaultID" to "v-1", "vaultURL" to "https://vault.example")).first)

        val stored = insert("4111111111111111")
        val fields = JSONObject(stored.second as String).getJSONArray("records").getJSONObject(0).getJSONObject("fields")
        val token = fields.getString("card_number")
        assertEquals("the same number in the upsert column keeps its token", token,
            JSONObject(insert("4111111111111111").second as String).getJSONArray("records").getJSONObject(0).getJSONObject("fields").getString("card_number"))

        assertEquals("4111111111111111", value(detokenize(token, "PLAIN_TEXT")))
        // MASKED keeps the last four digits and replaces the first twelve with mask characters, in
        // space-separated groups of four.
        assertEquals("\u2981\u2981\u2981\u2981 \u2981\u2981\u2981\u2981 \u2981\u2981\u2981\u2981 1111", value(detokenize(token, "MASKED")))
        assertEquals("*REDACTED*", value(detokenize(token, "REDACTED")))
    }

    @Test
    fun badConfigurationAndUnknownTokensAnswerErrors() {
        // A config without vaultURL is refused, and a detokenize after it fails with the retrieve
        // error.
        assertEquals("SKYFLOW_ERROR_CONFIG", invoke("vaultConfig", mapOf("vaultID" to "v-1")).first)
        assertEquals("SKYFLOW_ERROR_RETRIEVE", detokenize("t-1", "PLAIN_TEXT").first)
        invoke("vaultConfig", mapOf("vaultID" to "v-2", "vaultURL" to "https://vault.example"))
        // Once a complete config is in place, an unknown token answers with error code 500.
        assertEquals("500", detokenize("no-such-token", "PLAIN_TEXT").first)
        // No handler answers deleteData.
        assertEquals("notImplemented", invoke("deleteData", null).first)
    }
}
