package com.telsalia.bigpay.ui.payment.p2p

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import api.EndpointSettings
import api.SessionStore
import bo.FriendItem
import com.telsalia.bigpay.R
import config.CurrencyConfig
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BigPayServer
import server.PasscodeState
import success.SuccessFragment

/** Job 3: sending money to a friend from the P2P screen: amount, passcode, the money moves, the success step. */
@RunWith(RobolectricTestRunner::class)
class P2PActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = BigPayServer.start()

    @Before
    fun signIn() {
        EndpointSettings(app).setBaseUrl("MY", server.baseUrl("MY"))
        CurrencyConfig.instance.setCountry("MY", app)
        SessionStore(app).start("token-1")
        server.state.home.sessions["token-1"] = "user-1"
        server.state.auth.accounts["+60123456789"] = "user-2"
        server.state.payments.credit("user-1", BigDecimal("100"))
        server.state.passcodes.passcodes["user-1"] = PasscodeState.Entry("123456")
    }

    @After
    fun stop() {
        runCatching { server.close() }
    }

    private fun until(what: String, check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("never: $what")
    }

    @Test
    fun sendingMoneyToAFriendMovesItAndShowsTheSuccessStep() {
        val intent = Intent(app, P2PActivity::class.java).putExtra("friend", FriendItem("+60123456789", "Aina"))
            .putExtra("initial_mode", "SEND_MONEY")
        val screen = Robolectric.buildActivity(P2PActivity::class.java, intent).setup().get()
        until("pay step") { screen.findViewById<View>(R.id.payAmount) != null }
        screen.findViewById<EditText>(R.id.payAmount).setText("40")
        screen.findViewById<Button>(R.id.payButton).performClick()
        until("passcode step") { screen.window.decorView.findViewWithTag<View>("key_1") != null }
        "123456".forEach { screen.window.decorView.findViewWithTag<Button>("key_$it").performClick() }
        until("success step") { screen.supportFragmentManager.findFragmentById(R.id.content_wrapper_framelayout) is SuccessFragment }
        assertEquals("40.00 sent to Aina", screen.findViewById<TextView>(R.id.p2pSuccessMessage).text.toString())
        assertEquals(0, BigDecimal("60").compareTo(server.state.payments.balance("user-1")))
        assertEquals(0, BigDecimal("40").compareTo(server.state.payments.balance("user-2")))
    }
}
