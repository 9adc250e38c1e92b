/*
 * Tests the AirAsia link popup. A session is started before each test, and open() launches the
 * popup through its start helper from a bare host and builds it from the recorded intent. The link
 * button starts LinkYourAirAsiaActivity and finishes the popup; the later button only finishes it.
 */
package com.telsalia.bigpay.ui.main.linkairasia

import android.app.Activity
import android.view.View
import api.SessionStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.signup.airasialink.LinkYourAirAsiaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinkAirAsiaMainPopupTest {

    /**
     * Runs before each test, so the popup always opens with an active session token.
     */
    @Before
    fun signIn() = SessionStore(RuntimeEnvironment.getApplication()).start("token-1")

    private fun open(): LinkAirAsiaMainPopupActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkAirAsiaMainPopupActivity.start(host)
        val started = shadowOf(host).nextStartedActivity
        // The captured intent is replayed so the popup gets the extras set by start().
        return Robolectric.buildActivity(LinkAirAsiaMainPopupActivity::class.java, started).setup().get()
    }

    @Test
    fun linkingOpensTheLinkScreenInThePopupsPlace() {
        val popup = open()
        popup.findViewById<View>(R.id.linkAirAsiaButton).performClick()
        assertEquals(LinkYourAirAsiaActivity::class.java.name, shadowOf(popup).nextStartedActivity.component!!.className)
        // The popup finishes after starting the link screen, so the link screen takes its place.
        assertTrue(popup.isFinishing)
    }

    @Test
    fun puttingItOffClosesThePopupAndOpensNothing() {
        val popup = open()
        popup.findViewById<View>(R.id.doItLaterButton).performClick()
        assertTrue(popup.isFinishing)
        // Dismissing starts nothing.
        assertNull(shadowOf(popup).nextStartedActivity)
    }
}
