/*
 * Checks three Dart-facing plugins on one Flutter engine by acting as the Dart side. Pigeon
 * message channels serve the Leanplum inbox and the OSS licences, and the base method channel
 * serves analytics. invoke and pigeon read the reply right after sending, which relies on the
 * handlers replying before send returns. pigeon's "no reply" stays in place if its callback has
 * not run by then. Leanplum's inbox and tracked events are read back to see what the plugins did.
 */
package app.leanplum

import android.content.Context
import com.leanplum.Leanplum
import com.leanplum.LeanplumInboxMessage
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppPluginsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val engine = FlutterEngine(context)
    private val dart = engine.dartExecutor.dartSide

    private class Answer : MethodChannel.Result {
        var outcome: Pair<String, Any?>? = null
        override fun success(result: Any?) { outcome = "success" to result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { outcome = "error" to errorCode }
        override fun notImplemented() { outcome = "notImplemented" to null }
    }

    private fun invoke(channel: String, method: String, arguments: Any?): Pair<String, Any?>? {
        val answer = Answer()
        MethodChannel(dart, channel).invokeMethod(method, arguments, answer)
        return answer.outcome
    }

    private fun pigeon(channel: String, message: Any?, codec: io.flutter.plugin.common.MessageCodec<Any?>): Any? {
        var reply: Any? = "no reply"
        // Pigeon channel names are "dev.flutter.pigeon.flutter_bp_module." followed by the API and
        // method name.
        BasicMessageChannel(dart, "dev.flutter.pigeon.flutter_bp_module.$channel", codec).send(message) { reply = it }
        return reply
    }

    @Test
    fun inboxMessagesReachDartAndDartMarksThemRead() {
        val seen = ArrayList<List<LeanplumInboxMessage2>>()
        // Plays Dart's side of onInboxChanged and keeps each inbox list the host pushes. The reply
        // is a Pigeon success envelope: a list holding one null.
        BasicMessageChannel(dart, "dev.flutter.pigeon.flutter_bp_module.LeanplumInboxFlutterChannel.onInboxChanged", InboxHostApi.codec)
            .setMessageHandler { message, reply ->
                @Suppress("UNCHECKED_CAST")
                seen += (message as List<Any?>)[0] as List<LeanplumInboxMessage2>
                reply.reply(listOf<Any?>(null))
            }
        // Registers the inbox host handlers on the same messenger they push changes through.
        InboxHostApi.setUp(engine.dartExecutor.binaryMessenger, InboxHostApiImpl(engine.dartExecutor.binaryMessenger))

        // Delivering a message makes the host push the whole inbox, so seen.last() is always the
        // latest state.
        Leanplum.getInbox().deliver(LeanplumInboxMessage("m-1", "Cashback", "5% this week", Date(1_700_000_000_000), null, JSONObject().put("deal", "cb5"), null, null))
        val first = seen.last().single { it.id == "m-1" }
        assertEquals("Cashback", first.title)
        // The delivery date is sent as epoch milliseconds.
        assertEquals(1_700_000_000_000, first.deliveryTimestamp)
        // The JSON data object is sent as its string form.
        assertEquals("{\"deal\":\"cb5\"}", first.data)
        assertEquals(false, first.isRead)

        // Pigeon answers a void call with a one-element list holding null.
        assertEquals(listOf<Any?>(null), pigeon("LeanplumInboxMethodChannel.readMessageById", listOf("m-1"), InboxHostApi.codec))
        // Marking a message read pushes a fresh inbox list with the flag set.
        assertEquals(true, seen.last().single { it.id == "m-1" }.isRead)
        assertEquals(listOf<Any?>(null), pigeon("LeanplumInboxMethodChannel.downloadMessages", null, InboxHostApi.codec))

        assertEquals(listOf<Any?>(null), pigeon("LeanplumInboxMethodChannel.removeMessageById", listOf("m-1"), InboxHostApi.codec))
        assertTrue(seen.last().none { it.id == "m-1" })

        // An id the inbox does not hold comes back as an error reply (code, message, details).
        val error = pigeon("LeanplumInboxMethodChannel.readMessageById", listOf("m-404"), InboxHostApi.codec) as List<*>
        assertEquals(3, error.size)
        // The error code is the thrown exception's simple class name.
        assertEquals("NullPointerException", error[0])
    }

    @Test
    fun ossLicencesListTheAppsLibrariesWithTheirText() {
        OssLicensesApi.setUp(engine.dartExecutor.binaryMessenger, OssLicensesProvider(context))
        val reply = pigeon("OSSLicensesMethodChannel.getNativeLibraries", null, OssLicensesApi.codec) as List<*>
        // The reply is a one-element list that wraps the licence list.
        val licences = reply.single() as List<*>
        val gson = licences.map { it as OSSLicense }.single { it.id == "com.google.code.gson:gson" }
        assertEquals("Gson", gson.name)
        assertTrue(gson.licenseText.startsWith("Licensed under the Apache License, Version 2.0"))
    }

    /**
     * The name and parameters of the most recent tracked event.
     */
    private fun lastEvent() = Leanplum.getTrackedEvents().last().let { it.event to it.params }

    @Test
    fun analyticsAndSessionCallsFromDartAreTrackedAndApplied() {
        FlutterAnalyticsHandler(context).attachToEngine(engine)
        val base = "com.bigpayme/base"

        assertEquals("success" to null, invoke(base, "sendAnalyticsScreenView", mapOf("screenName" to "Dashboard")))
        // A screen view is tracked as a "screen_view" event with the screen_name parameter.
        assertEquals("screen_view" to mapOf("screen_name" to "Dashboard"), lastEvent())

        assertEquals("success" to null, invoke(base, "sendAnalyticsEvent", mapOf("eventName" to "card_frozen", "eventArgs" to mapOf("last4" to "4242", "count" to 2))))
        // The event name and arguments pass through unchanged, numbers included.
        assertEquals("card_frozen" to mapOf("last4" to "4242", "count" to 2), lastEvent())

        // The device public key comes back as PEM text.
        val pem = invoke(base, "getDevicePublicKey", null)!!.second as String
        assertTrue(pem.startsWith("-----BEGIN PUBLIC KEY-----"))

        // A tap without its id is an error, and nothing is tracked; unknown methods are not implemented.
        val before = Leanplum.getTrackedEvents().size
        // A button tap without its id is an error, and the count of tracked events stays the same.
        assertEquals("error", invoke(base, "sendAnalyticsButtonTap", emptyMap<String, Any>())!!.first)
        assertEquals(before, Leanplum.getTrackedEvents().size)
        assertEquals("notImplemented" to null, invoke(base, "noSuchMethod", null))
    }
}
