/*
 * Drives the analytics handler's base channel the way Dart would. Each test builds a fresh engine,
 * attaches the handler to it, and sends calls through a MethodChannel on the engine's Dart side.
 * Each reply is captured as a (kind, value) pair. The tests check three things: log-in stores the
 * chosen country in memory, in preferences and as the country config; log-out resets the language;
 * and events and the locale reach Leanplum.
 */
package app.leanplum

import android.content.Context
import com.leanplum.Leanplum
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.CountryManager
import payment.LanguagePrefs
import payment.SingaporeConfig

@RunWith(RobolectricTestRunner::class)
class FlutterBaseChannelTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var dart: MethodChannel

    /**
     * Reads outcome as soon as invokeMethod returns, so only a reply sent before then is seen, and
     * a later reply leaves null. Error replies keep only their code, not the message.
     */
    private fun call(method: String, arguments: Any?): Pair<String, Any?>? {
        var outcome: Pair<String, Any?>? = null
        dart.invokeMethod(method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { outcome = "success" to result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { outcome = "error" to errorCode }
            override fun notImplemented() { outcome = "notImplemented" to null }
        })
        return outcome
    }

    @Before
    fun attach() {
        val engine = FlutterEngine(context)
        FlutterAnalyticsHandler(context).attachToEngine(engine)
        dart = MethodChannel(engine.dartExecutor.dartSide, "com.bigpayme/base")
    }

    @Test
    fun logInFromFlutterSelectsTheUsersCountry() {
        // Starts from MY so that the switch to SG shows up in all three places: the field, the
        // stored preference and the config class.
        CountryManager.saveSelectedCountry("MY", context)
        assertEquals("success" to null, call("flutterLogIn", mapOf("country" to "SG")))

        assertEquals("SG", CountryManager.selectedCountry)
        assertEquals("SG", context.getSharedPreferences("CountryPreferences", Context.MODE_PRIVATE).getString("country", null))
        assertTrue(CountryManager.getCountryConfig() is SingaporeConfig)

        // No country: the selection stays.
        assertEquals("success" to null, call("flutterLogIn", emptyMap<String, Any>()))
        assertEquals("SG", CountryManager.selectedCountry)
    }

    @Test
    fun logOutForgetsTheLanguageAndEventsReachLeanplum() {
        LanguagePrefs(context).setLanguage("th")
        assertEquals("success" to null, call("flutterLogOut", null))
        assertEquals("en", LanguagePrefs(context).getLanguage())

        // The nested eventArgs map arrives unchanged as the event's params, including its Int
        // value.
        call("sendAnalyticsEvent", mapOf("eventName" to "alipay_opened", "eventArgs" to mapOf("region" to "SG", "count" to 2)))
        val event = Leanplum.getTrackedEvents().last()
        assertEquals("alipay_opened", event.event)
        assertEquals(mapOf("region" to "SG", "count" to 2), event.params)

        call("setLocale", "ms")
        assertEquals("ms", Leanplum.getUserAttributes()["App Language"])
        assertEquals("notImplemented" to null, call("unknownCall", null))
    }
}
