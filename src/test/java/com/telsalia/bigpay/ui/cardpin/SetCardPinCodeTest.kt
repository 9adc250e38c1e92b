package com.telsalia.bigpay.ui.cardpin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import api.EndpointSettings
import api.SessionStore
import com.telsalia.bigpay.R
import config.CurrencyConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BigPayServer
import server.CardState

@RunWith(RobolectricTestRunner::class)
class SetCardPinCodeTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = BigPayServer.start()
    private val card = CardState.Card("P-100", "**** 4321", "WAITING_FOR_PIN", "PACKAGE_DELIVERED")

    @Before
    fun signIn() {
        EndpointSettings(app).setBaseUrl("MY", server.baseUrl("MY"))
        CurrencyConfig.instance.setCountry("MY", app)
        SessionStore(app).start("token-1")
        server.state.home.sessions["token-1"] = "user-1"
        server.state.cards.addCard("user-1", card)
    }

    @After
    fun stop() {
        runCatching { server.close() }
    }

    private fun awaitMain(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the server stand-in")
    }

    private fun open(): SetCardPinCodeActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SetCardPinCodeActivity.startForResultWithProxyNumber(host, 1, SetCardPinCodeActivity.PinMode.CREATE_PIN, true, "P-100")
        return Robolectric.buildActivity(SetCardPinCodeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun type(screen: Activity, pin: String) {
        val keypad = screen.findViewById<GridLayout>(R.id.keypad_holder)
        val keys = (0 until keypad.childCount).map { keypad.getChildAt(it) }.filterIsInstance<FrameLayout>()
            .map { it.getChildAt(0) as Button }.associateBy { it.text.toString() }
        for (digit in pin) {
            keys.getValue(digit.toString()).performClick()
            // The keypad takes one tap per half second (the double-tap guard).
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        }
    }

    private fun message(screen: Activity) = screen.findViewById<TextView>(R.id.passcodeMessageView).text.toString()

    @Test
    fun aPinEnteredTwiceIsSetOnTheCardAndTheScreenCloses() {
        val screen = open()
        assertEquals(app.getString(R.string.card_pin_enter), message(screen))
        type(screen, "246810")
        assertEquals(app.getString(R.string.card_pin_confirm), message(screen))
        type(screen, "246810")
        awaitMain { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("246810", card.pin)
        assertEquals("ACTIVE_CARD", card.status)
    }

    @Test
    fun differentSecondEntryStartsOverWithoutCallingTheServer() {
        val screen = open()
        type(screen, "111111")
        type(screen, "222222")
        assertEquals(app.getString(R.string.card_pin_enter), message(screen))
        assertFalse(screen.isFinishing)
        assertNull(card.pin)
        assertTrue(server.requests.none { it.path == "/cards/pin" })
    }

    @Test
    fun aRefusedPinKeepsTheScreenOpenWithTheError() {
        card.status = "BLOCKED_CARD"
        val screen = open()
        type(screen, "123456")
        type(screen, "123456")
        awaitMain { ShadowDialog.getLatestDialog() != null }
        assertFalse(screen.isFinishing)
        assertNull(card.pin)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.pin_container).visibility)
    }
}
