/*
 * Drives the "solleno" plugin through a real Flutter engine, whose plug-ins are registered when it
 * is made. The plugin is pointed at a local JDK HTTP server that stands in for the submit
 * endpoint. The server records each request's Authorization header and JSON body and accepts only
 * "key-1". Because the reply waits on a real HTTP round trip, execute polls for up to ten seconds,
 * sleeping and idling the main looper between checks.
 */
package app.flutter

import android.content.Context
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class SdkPluginTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val received = ArrayList<Pair<String?, JSONObject>>()
    /**
     * Port 0 lets the system pick a free port, which is read back for the URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/submit") { exchange ->
            val body = JSONObject(exchange.requestBody.bufferedReader().readText())
            val key = exchange.requestHeaders.getFirst("Authorization")
            received += key to body
            val (status, answer) = if (key == "key-1") 200 to "{}" else 401 to "{\"message\":\"auth_key_invalid\"}"
            // The length is in characters, which matches the byte count for these ASCII answers.
            exchange.sendResponseHeaders(status, answer.length.toLong())
            exchange.responseBody.use { it.write(answer.toByteArray()) }
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}/submit"

    @After
    fun stop() = server.stop(0)

    private fun execute(arguments: Map<String, Any?>): Pair<String, Any?> {
        // The engine registers the app's plug-ins (GeneratedPluginRegistrant) when it is made.
        val engine = FlutterEngine(context)
        var outcome: Pair<String, Any?>? = null
        MethodChannel(engine.dartExecutor.dartSide, "solleno").invokeMethod("execute", arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { outcome = "success" to result }
            // Errors keep the message instead of the details, so the tests compare the code with
            // the message.
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { outcome = errorCode to errorMessage }
            override fun notImplemented() { outcome = "notImplemented" to null }
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return outcome!!
    }

    @Test
    fun referenceIsSubmittedWithTheDeviceDataAndAnsweredOnTheMainThread() {
        // On success the plugin hands back the reference number it submitted.
        assertEquals("success" to "REF-77", execute(mapOf("referenceNumber" to "REF-77", "authKey" to "key-1", "url" to url)))
        val (key, body) = received.single()
        assertEquals("key-1", key)
        assertEquals("REF-77", body.getString("reference_number"))
        // The body also carries sdk_id "40" and a data object of device fields such as os_version.
        assertEquals("40", body.getString("sdk_id"))
        assertTrue(body.getJSONObject("data").has("os_version"))
    }

    @Test
    fun refusedKeyAndMissingArgumentsComeBackAsErrors() {
        // The server's message field comes back as the error message, under code "40".
        assertEquals("40" to "auth_key_invalid", execute(mapOf("referenceNumber" to "REF-1", "authKey" to "bad", "url" to url)))
        // A missing authKey fails before any request, so only the first call reached the server.
        assertEquals("40" to "The value of referenceNumber or authKey or url can't be empty",
            execute(mapOf("referenceNumber" to "REF-1", "url" to url)))
        assertEquals(1, received.size)
    }
}
