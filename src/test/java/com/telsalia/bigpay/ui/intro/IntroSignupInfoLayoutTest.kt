package com.telsalia.bigpay.ui.intro

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import api.EndpointSettings
import com.telsalia.bigpay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BigPayServer
import utils.FeatureToggles

@RunWith(RobolectricTestRunner::class)
class IntroSignupInfoLayoutTest {

    private val server = BigPayServer.start()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun stop() = server.close()

    private fun awaitMain(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun lastSlideShowsTheTopUpMessageOnceTheRegionsConfigurationIsIn() {
        EndpointSettings(activity).setBaseUrl(null, server.baseUrl("MY"))
        server.state.region("MY").features.add("SIGNUP_SINGPASS")

        val slide = LayoutInflater.from(activity).inflate(R.layout.intro_slide_6, null)
        val message = slide.findViewById<TextView>(R.id.top_up_message)
        assertEquals("", message.text.toString())

        awaitMain { message.text.isNotEmpty() }
        assertEquals("/app/config", server.requests.single().path)
        assertEquals(activity.getString(R.string.top_up_to_your_account), message.text.toString())
        assertTrue(FeatureToggles.isEnabled("SIGNUP_SINGPASS"))
    }
}
