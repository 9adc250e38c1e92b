package com.telsalia.bigpay.flutter

import android.app.Activity
import api.SessionStore
import com.telsalia.bigpay.app.BigPayApp
import flutter.FlutterArgs
import io.flutter.embedding.engine.FlutterEngineCache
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
        MethodChannel(dart, "flutter/navigation").setMethodCallHandler { call: MethodCall, result ->
            if (call.method == "pushRoute") pushed += call.arguments
            result.success(null)
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlutterBPActivity.start(host, FlutterArgs("/home"))
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(FlutterBPActivity::class.java, intent).setup().get()
        assertEquals(listOf<Any?>("/home"), pushed)
        assertFalse(screen.isFinishing)

        MethodChannel(dart, "bigpay/home").invokeMethod("close", mapOf("done" to true))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("true", shadowOf(screen).resultIntent.getStringExtra("done"))
    }
}
