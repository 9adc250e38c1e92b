/*
 * Tests FlutterBPActivity on the cached engine registered under BigPayApp.FLUTTER_ENGINE_ID,
 * playing the Dart side by handling and sending messages on the engine's dartSide. A handler on
 * flutter/navigation records which routes the activity pushes, and dartCall invokes a method on
 * one of the app's channels as Dart would, returning the reply after idling the main looper. The
 * tests cover pushing a route once even across recreation, closing with a result when Dart asks,
 * answering calls on the app's channels, and keeping a lower screen's channel answered when a
 * screen above it on the same route closes.
 */
package com.telsalia.bigpay.flutter

import android.app.Activity
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.settings.account.myprofile.MyProfileActivity
import support.SignedIn
import api.SessionStore
import com.telsalia.bigpay.app.BigPayApp
import flutter.FlutterArgs
import io.flutter.embedding.engine.FlutterEngineCache
import app.leanplum.OssLicensesApi
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlutterBPActivityTest {
    private val app = RuntimeEnvironment.getApplication() as BigPayApp

    @Test
    fun theFlutterAppOpensOnItsRouteAndClosesWhenTheDartSideAsks() {
        SessionStore(app).start("token-1")
        val dart = FlutterEngineCache.getInstance().get(BigPayApp.FLUTTER_ENGINE_ID)!!.dartExecutor.dartSide
        val pushed = mutableListOf<Any?>()
        // pushRoute on flutter/navigation is how the embedding tells Dart which route to show, and
        // the handler replies success so the call completes.
        MethodChannel(dart, "flutter/navigation").setMethodCallHandler { call: MethodCall, result ->
            if (call.method == "pushRoute") pushed += call.arguments
            result.success(null)
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlutterBPActivity.start(host, FlutterArgs("/home"))
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(FlutterBPActivity::class.java, intent).setup().get()
        // The route from FlutterArgs reaches Dart exactly once during setup.
        assertEquals(listOf<Any?>("/home"), pushed)
        assertFalse(screen.isFinishing)

        // close on bigpay/home with done=true finishes the screen with RESULT_OK and the value as
        // a string extra, once the looper has run the handler.
        MethodChannel(dart, "bigpay/home").invokeMethod("close", mapOf("done" to true))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("true", shadowOf(screen).resultIntent.getStringExtra("done"))
    }

    @Test
    fun aRecreatedScreenDoesNotPushItsRouteAgain() {
        SessionStore(app).start("token-1")
        val pushed = mutableListOf<Any?>()
        MethodChannel(FlutterEngineCache.getInstance().get(BigPayApp.FLUTTER_ENGINE_ID)!!.dartExecutor.dartSide, "flutter/navigation")
            .setMethodCallHandler { call: MethodCall, result -> if (call.method == "pushRoute") pushed += call.arguments; result.success(null) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlutterBPActivity.start(host, FlutterArgs("/home"))
        // recreate destroys and rebuilds the activity, and the list still holding a single /home
        // shows that the rebuilt screen does not push again.
        Robolectric.buildActivity(FlutterBPActivity::class.java, shadowOf(host).nextStartedActivity).setup().recreate()
        assertEquals(listOf<Any?>("/home"), pushed)
    }

    /** What a Dart call got back: ("success", value), ("error", code) or ("notImplemented", null). */
    private fun dartCall(channel: String, method: String, arguments: Any?): Pair<String, Any?>? {
        var outcome: Pair<String, Any?>? = null
        val dart = FlutterEngineCache.getInstance().get(BigPayApp.FLUTTER_ENGINE_ID)!!.dartExecutor.dartSide
        // The callbacks record which of the three replies came back, and outcome stays null if
        // none arrives before idling returns.
        MethodChannel(dart, channel).invokeMethod(method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { outcome = "success" to result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { outcome = "error" to errorCode }
            override fun notImplemented() { outcome = "notImplemented" to null }
        })
        // Idling runs the handlers posted on the main looper, so the reply has arrived before
        // outcome is returned.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return outcome
    }

    @Test
    fun myBigPointsOpensTheFlutterAppWhoseCallsOnTheAppsChannelsAreAnswered() {
        SignedIn().use {
            val profile = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
            // The click starts FlutterBPActivity, and the test builds the screen from that started
            // intent.
            profile.findViewById<TextView>(R.id.itemMyBigPoint).performClick()
            Robolectric.buildActivity(FlutterBPActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()

            // For this route, getArguments on bigpay/ answers with an empty map.
            assertEquals("success" to emptyMap<String, Any>(), dartCall("bigpay/", "getArguments", null))
            // setCountryConfig stores the country through CountryManager, which the next line
            // reads back.
            assertEquals("success" to null, dartCall("com.bigpayme/screen", "setCountryConfig", "TH"))
            assertEquals("TH", payment.CountryManager.loadSelectedCountry(app))
            payment.CountryManager.saveSelectedCountry("MY", app) // kept for the process: later tests start from the default
            assertEquals("success" to true, dartCall("com.bigpayme/screen", "isPhoneNumberValid", mapOf("countryIsoCode" to "TH", "phoneNumber" to "0812345678")))
            assertEquals("success" to null, dartCall("com.bigpayme/base", "sendAnalyticsScreenView", mapOf("screenName" to "Points")))
            assertEquals("success" to true, dartCall("com.bigpayme/alipay_client_sdk", "setConfiguration", mapOf("envType" to "SANDBOX", "clientId" to "bigpay-th")))
            // A URL the SDK does not handle is refused with the error code UNKNOWN_CODE.
            assertEquals("error" to "UNKNOWN_CODE", dartCall("com.bigpayme/alipay_client_sdk", "launch", mapOf("url" to "https://shop.test/not-alipay")))
            // Only the kind of reply is checked for the vault configuration.
            assertEquals("success", dartCall("com.bigpayme/skyflowSdk", "vaultConfig", mapOf("vaultID" to "v1", "vaultURL" to "https://vault.test"))!!.first)
            var licences: Any? = null
            // Sent with the licences codec, the reply is a list wrapping one non-empty list of
            // native libraries.
            BasicMessageChannel(FlutterEngineCache.getInstance().get(BigPayApp.FLUTTER_ENGINE_ID)!!.dartExecutor.dartSide,
                "dev.flutter.pigeon.flutter_bp_module.OSSLicensesMethodChannel.getNativeLibraries", OssLicensesApi.codec).send(null) { licences = it }
            assertTrue(((licences as List<*>).single() as List<*>).isNotEmpty())
        }
    }

    @Test
    fun theScreenUnderneathStillAnswersItsChannelWhenAScreenOnTheSameRouteCloses() {
        SignedIn().use {
            val profile = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
            profile.findViewById<TextView>(R.id.itemMyBigPoint).performClick()
            val below = Robolectric.buildActivity(FlutterBPActivity::class.java, shadowOf(profile).nextStartedActivity).setup()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            profile.findViewById<TextView>(R.id.itemMyBigPoint).performClick()
            // Both screens open the same route, so they compete for the same bigpay/ channel, and
            // the lower one is stopped before the upper one closes.
            val above = Robolectric.buildActivity(FlutterBPActivity::class.java, shadowOf(profile).nextStartedActivity).setup()
            below.pause().stop()

            // close from Dart reaches the upper screen, which holds the channel at that moment.
            assertEquals("success" to null, dartCall("bigpay/", "close", null))
            above.pause()
            // The lower screen comes back before the upper one is destroyed, so the upper screen's
            // teardown runs after the lower took the channel back, and getArguments must still be
            // answered.
            below.restart().start().resume()
            above.stop().destroy()
            assertEquals("success" to emptyMap<String, Any>(), dartCall("bigpay/", "getArguments", null))
        }
    }
}
