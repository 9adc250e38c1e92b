/*
 * Inflates the last intro slide for a region whose server config enables SIGNUP_SINGPASS. It
 * checks that the slide's top-up message starts empty and is filled only after the app's
 * configuration request returns. That same response also turns on the matching feature toggle.
 */
package com.telsalia.bigpay.ui.intro

import android.app.Activity
import android.view.LayoutInflater
import android.widget.TextView
import com.telsalia.bigpay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import support.SignedIn
import support.awaitMain
import utils.FeatureToggles

@RunWith(RobolectricTestRunner::class)
class IntroSignupInfoLayoutTest {

    private val signedIn = SignedIn()
    private val server = signedIn.server
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun close() = signedIn.close()

    @Test
    fun lastSlideShowsTheTopUpMessageOnceTheRegionsConfigurationIsIn() {
        server.state.region("MY").features.add("SIGNUP_SINGPASS")

        val slide = LayoutInflater.from(activity).inflate(R.layout.intro_slide_6, null)
        val message = slide.findViewById<TextView>(R.id.top_up_message)
        // The text is empty right after inflation, so it comes from the configuration arriving and
        // not from the layout.
        assertEquals("", message.text.toString())

        awaitMain { message.text.isNotEmpty() }
        // single() fails if more than one request was made, so the slide must fetch the
        // configuration exactly once.
        assertEquals("/app/config", server.requests.single().path)
        assertEquals(activity.getString(R.string.top_up_to_your_account), message.text.toString())
        assertTrue(FeatureToggles.isEnabled("SIGNUP_SINGPASS"))
    }
}
