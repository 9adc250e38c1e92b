package com.telsalia.bigpay.ui.splitbill

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain

/** Job 6: a split bill requested from the payments page: amount, friends picked, shares amended, the requests sent, the receipt. */
@RunWith(RobolectricTestRunner::class)
class SplitBillActivityTest {

    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    @Test
    fun aBillSplitWithTwoFriendsSendsEachTheirAmendedShare() {
        val friends = signedIn.server.state.friends
        val me = friends.personOf("user-1", "Ana")
        val bob = friends.personOf("user-2", "Bob").also { friends.befriend(me, it) }
        val cat = friends.personOf("user-3", "Cat").also { friends.befriend(me, it) }
        val screen = Robolectric.buildActivity(SplitBillActivity::class.java, signedIn.fromPaymentsPage(R.string.payments_split_bill)).setup().get()

        awaitMain { screen.findViewById<EditText>(R.id.splitAmountValue) != null }
        screen.findViewById<EditText>(R.id.splitAmountValue).setText("30")
        screen.findViewById<EditText>(R.id.splitAmountMerchant).setText("Lunch")
        screen.findViewById<Button>(R.id.splitAmountContinue).performClick()
        awaitMain { screen.findViewById<LinearLayout>(R.id.friendsPickerList)?.childCount == 2 }
        val list = screen.findViewById<LinearLayout>(R.id.friendsPickerList)
        (0 until 2).forEach { (list.getChildAt(it) as CheckBox).isChecked = true }
        screen.findViewById<Button>(R.id.friendsPickerDone).performClick()

        awaitMain { screen.window.decorView.findViewWithTag<EditText>("share_${bob.userId}") != null }
        screen.window.decorView.findViewWithTag<EditText>("share_${bob.userId}").setText("20")
        screen.window.decorView.findViewWithTag<EditText>("share_${cat.userId}").setText("10")
        screen.findViewById<Button>(R.id.splitAmendSend).performClick()

        awaitMain { screen.findViewById<TextView>(R.id.splitReceiptAmount) != null }
        assertEquals("30.00 MYR", screen.findViewById<TextView>(R.id.splitReceiptAmount).text.toString())
        assertEquals(listOf("Bob 20.00", "Cat 10.00"),
            signedIn.server.state.splitBills.requests.map { "${it.to.displayName} ${it.amount.setScale(2)}" })
    }
}
