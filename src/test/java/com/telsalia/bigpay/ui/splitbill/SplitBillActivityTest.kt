/*
 * Drives the split-bill screen from start to finish against the signed-in test server. Each test
 * enters an amount and a merchant, ticks both friends, types their shares and sends. It then
 * checks either the receipt and the requests the server holds, or the error text and that no
 * request call was made. The shared steps live in sharesSet, which waits on the main thread before
 * touching each page, because a page's views exist only once the previous step has been handled.
 * The friend graph is built in field initialisers, so it exists before any test opens the screen.
 */
package com.telsalia.bigpay.ui.splitbill

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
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

/** Job 6: a split bill requested from the payments page: amount, friends picked, shares amended, the requests sent, the receipt. */
@RunWith(RobolectricTestRunner::class)
class SplitBillActivityTest {

    /**
     * One signed-in session per test instance. Its server state holds the friends and split-bill
     * requests that the assertions read, and close releases it after each test.
     */
    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    private val friends = signedIn.server.state.friends
    /**
     * Ana is not befriended with herself, while Bob and Cat are each befriended with her. This is
     * why the friend picker is expected to list exactly two rows.
     */
    private val me = friends.personOf("user-1", "Ana")
    private val bob = friends.personOf("user-2", "Bob").also { friends.befriend(me, it) }
    private val cat = friends.personOf("user-3", "Cat").also { friends.befriend(me, it) }

    /** A bill of [amount] split from the payments page with Bob and Cat, on the page of their shares, which are set to [shares]. */
    private fun sharesSet(amount: String, vararg shares: String): SplitBillActivity {
        // Starts with the intent that the payments page builds for its split-bill entry, so the
        // screen opens as it does from that page.
        val screen = Robolectric.buildActivity(SplitBillActivity::class.java, signedIn.fromPaymentsPage(R.string.payments_split_bill)).setup().get()
        awaitMain { screen.findViewById<EditText>(R.id.splitAmountValue) != null }
        screen.findViewById<EditText>(R.id.splitAmountValue).setText(amount)
        screen.findViewById<EditText>(R.id.splitAmountMerchant).setText("Lunch")
        screen.findViewById<Button>(R.id.splitAmountContinue).performClick()
        // Waits until both friends have loaded into the picker. Rows 0 and 1 are then ticked
        // without regard to which one is Bob and which is Cat.
        awaitMain { screen.findViewById<LinearLayout>(R.id.friendsPickerList)?.childCount == 2 }
        val list = screen.findViewById<LinearLayout>(R.id.friendsPickerList)
        (0 until 2).forEach { (list.getChildAt(it) as CheckBox).isChecked = true }
        screen.findViewById<Button>(R.id.friendsPickerDone).performClick()

        // Share fields are found by the tag share_<userId> rather than by an id, because there is
        // one field per chosen friend. shares[0] goes to Bob and shares[1] goes to Cat.
        awaitMain { screen.window.decorView.findViewWithTag<EditText>("share_${bob.userId}") != null }
        screen.window.decorView.findViewWithTag<EditText>("share_${bob.userId}").setText(shares[0])
        screen.window.decorView.findViewWithTag<EditText>("share_${cat.userId}").setText(shares[1])
        screen.findViewById<Button>(R.id.splitAmendSend).performClick()
        return screen
    }

    @Test
    fun aBillSplitWithTwoFriendsSendsEachTheirAmendedShare() {
        val screen = sharesSet("30", "20", "10")
        awaitMain { screen.findViewById<TextView>(R.id.splitReceiptAmount) != null }
        // The receipt shows the bill total of 30, not a share, and the shares 20 and 10 add up to
        // it exactly.
        assertEquals("30.00 MYR", screen.findViewById<TextView>(R.id.splitReceiptAmount).text.toString())
        // setScale(2) makes the comparison independent of the scale the amount was stored with, so
        // 20 becomes 20.00.
        assertEquals(listOf("Bob 20.00", "Cat 10.00"),
            signedIn.server.state.splitBills.requests.map { "${it.to.displayName} ${it.amount.setScale(2)}" })
    }

    @Test
    fun sharesAboveTheBillAreNotSent() {
        val screen = sharesSet("96", "50", "50")
        // 50 plus 50 is 100, which is above the bill of 96, so the send is refused on the screen.
        assertEquals("The shares add up to more than the bill's 96.00 MYR", screen.findViewById<TextView>(R.id.splitAmendError).text.toString())
        // The absence of any call to the requests path shows the check happened before anything
        // was sent.
        assertTrue(signedIn.server.requests.none { it.path == "/splitbill/requests" })
    }
}
