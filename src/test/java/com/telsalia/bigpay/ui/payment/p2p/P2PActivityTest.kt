/*
 * Runs P2PActivity against the fake server through its amount, passcode and outcome steps. Before
 * each test, user-1 gets 100 and the passcode 123456, and the number +60123456789 is linked to
 * user-2, so a FriendItem with that number pays a real account. until moves the main looper on 100
 * ms at each poll. The passcode is typed by clicking keypad buttons tagged key_ plus a digit.
 * Balances on the server then show whether money moved.
 */
package com.telsalia.bigpay.ui.payment.p2p

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import bo.FriendItem
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.confirmation.PayConfirmationActivity
import java.math.BigDecimal
import android.widget.ListView
import com.telsalia.bigpay.ui.payfriends.PayFriendsActivity
import com.telsalia.bigpay.ui.transactionlimit.TransactionLimitErrorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.PasscodeState
import success.SuccessFragment
import support.SignedIn
import support.awaitMain

/** Job 3: sending money to a friend from the P2P screen: amount, passcode, the money moves, the success step. */
@RunWith(RobolectricTestRunner::class)
class P2PActivityTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server

    @Before
    fun signIn() {
        // Links the number carried by the FriendItem extras below to user-2, whose balance the
        // first test checks.
        server.state.auth.accounts["+60123456789"] = "user-2"
        server.state.payments.credit("user-1", BigDecimal("100"))
        // The same six digits are typed on the keypad in every test.
        server.state.passcodes.passcodes["user-1"] = PasscodeState.Entry("123456")
    }

    @After
    fun stop() = signedIn.close()

    /** Waits, the clock moving on, for the step [what] (the steps swap in with animations). */
    private fun until(@Suppress("UNUSED_PARAMETER") what: String, check: () -> Boolean) =
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); check() }

    @Test
    fun sendingMoneyToAFriendMovesItAndShowsTheSuccessStep() {
        // The friend and the initial SEND_MONEY mode are passed as intent extras.
        val intent = Intent(app, P2PActivity::class.java).putExtra("friend", FriendItem("+60123456789", "Aina"))
            .putExtra("initial_mode", "SEND_MONEY")
        val screen = Robolectric.buildActivity(P2PActivity::class.java, intent).setup().get()
        until("pay step") { screen.findViewById<View>(R.id.payAmount) != null }
        screen.findViewById<EditText>(R.id.payAmount).setText("40")
        screen.findViewById<Button>(R.id.payButton).performClick()
        // Waits for a key tagged key_1 anywhere in the window, the sign that the keypad is shown.
        until("passcode step") { screen.window.decorView.findViewWithTag<View>("key_1") != null }
        "123456".forEach { screen.window.decorView.findViewWithTag<Button>("key_$it").performClick() }
        until("success step") { screen.supportFragmentManager.findFragmentById(R.id.content_wrapper_framelayout) is SuccessFragment }
        // The amount typed as 40 is shown with two decimals.
        assertEquals("40.00 sent to Aina", screen.findViewById<TextView>(R.id.p2pSuccessMessage).text.toString())
        // 100 minus 40 leaves 60 for user-1; user-2 goes from 0 to 40.
        assertEquals(0, BigDecimal("60").compareTo(server.state.payments.balance("user-1")))
        assertEquals(0, BigDecimal("40").compareTo(server.state.payments.balance("user-2")))
    }

    @Test
    fun sendingMoreThanTheBalanceMovesNothingAndSaysWhy() {
        val intent = Intent(app, P2PActivity::class.java).putExtra("friend", FriendItem("+60123456789", "Aina"))
            .putExtra("initial_mode", "SEND_MONEY")
        val screen = Robolectric.buildActivity(P2PActivity::class.java, intent).setup().get()
        until("pay step") { screen.findViewById<View>(R.id.payAmount) != null }
        // 150 is more than user-1's balance of 100.
        screen.findViewById<EditText>(R.id.payAmount).setText("150")
        screen.findViewById<Button>(R.id.payButton).performClick()
        until("passcode step") { screen.window.decorView.findViewWithTag<View>("key_1") != null }
        "123456".forEach { screen.window.decorView.findViewWithTag<Button>("key_$it").performClick() }

        // The failure is reported by a separate PayConfirmationActivity, not by a step inside this
        // screen.
        until("result screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val result = shadowOf(screen).nextStartedActivity
        assertEquals(PayConfirmationActivity::class.java.name, result.component!!.className)
        assertEquals("This transaction can not be processed right now.", result.getStringExtra("error_description"))
        // Both balances are unchanged: 100 and 0.
        assertEquals(0, BigDecimal("100").compareTo(server.state.payments.balance("user-1")))
        assertEquals(0, BigDecimal.ZERO.compareTo(server.state.payments.balance("user-2")))
    }

    @Test
    fun passingTheDailyLimitFromThePaymentsPageOpensTheLimitScreen() {
        // A limit of 20, which the 25 typed below goes over.
        server.state.p2p.dailyLimit = BigDecimal("20")
        val friends = server.state.friends
        friends.befriend(friends.personOf("user-1", "Ana"), friends.personOf("user-2", "Bob"))
        // Opens the friends list the way the payments page does, so the intent built from a list
        // row reaches P2PActivity.
        val payFriends = Robolectric.buildActivity(PayFriendsActivity::class.java, signedIn.fromPaymentsPage(R.string.pay_friends)).setup().get()
        val list = payFriends.findViewById<ListView>(R.id.friendsList)
        // One row, Bob, since Ana is the signed-in user.
        awaitMain { list.adapter?.count == 1 }
        list.performItemClick(null, 0, 0)
        val screen = Robolectric.buildActivity(P2PActivity::class.java, shadowOf(payFriends).nextStartedActivity).setup().get()
        until("pay step") { screen.findViewById<View>(R.id.payAmount) != null }
        screen.findViewById<EditText>(R.id.payAmount).setText("25")
        screen.findViewById<Button>(R.id.payButton).performClick()
        until("passcode step") { screen.window.decorView.findViewWithTag<View>("key_1") != null }
        "123456".forEach { screen.window.decorView.findViewWithTag<Button>("key_$it").performClick() }

        until("limit screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val limit = Robolectric.buildActivity(TransactionLimitErrorActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val title = limit.findViewById<TextView>(R.id.informGenericTitle).text.toString()
        // The title is passed as the failure message, so a mismatch shows the text actually shown.
        assertTrue(title, title.startsWith("25") && title.endsWith(" is over your daily limit"))
        // The limit stops the transfer before any money leaves user-1.
        assertEquals(0, BigDecimal("100").compareTo(server.state.payments.balance("user-1")))
    }
}
