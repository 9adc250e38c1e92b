/*
 * Follows the contactless upgrade from the request screen through the order, passcode and result
 * screens, each built under Robolectric from the intent the previous one started. next() waits for
 * a screen's next started activity, checks its class and returns the intent; open() builds the
 * activity from that intent. Each step therefore depends on the previous screen having navigated.
 * The passcode result is copied by hand from the finished passcode activity onto the order screen.
 * A second test checks that a balance below the fee ends in an error dialog, with no navigation
 * and no change to the cards.
 */
package com.telsalia.bigpay.ui.cards

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.contactlesscard.ContactlessCardResultActivity
import com.telsalia.bigpay.ui.contactlesscard.RequestContactlessCardActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.main.cardreplacement.CardReplacementActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.CardState
import server.PasscodeState
import support.SignedIn
import java.math.BigDecimal

/**
 * Job 4, the contactless upgrade: RequestContactlessCardActivity's confirmation, CardReplacementActivity
 * with the fee and the address on file, the passcode, then ContactlessCardResultActivity.
 */
@RunWith(RobolectricTestRunner::class)
class ContactlessUpgradeTest {

    private val user = SignedIn("MY")
    private val oldCard = CardState.Card("P-800", "**** 9999", "ACTIVE_CARD", "PACKAGE_DELIVERED")

    @After
    fun stop() = user.close()

    /**
     * Consumes the next started intent, so successive calls advance through the started activities
     * in order; a wrong class fails at once.
     */
    private fun next(screen: Activity, type: Class<out Activity>): Intent {
        user.awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return intent
    }

    private fun open(screen: Activity, type: Class<out Activity>) = Robolectric.buildActivity(type, next(screen, type)).setup().get()

    @Test
    fun theUpgradeConfirmedWithThePasscodeOrdersTheNewCardAndShowsTheResult() {
        user.server.state.cards.addCard("user-1", oldCard)
        user.server.state.payments.balances["user-1"] = BigDecimal("50.00")
        // The passcode typed later must match this stored entry for the order to go ahead.
        user.server.state.passcodes.passcodes["user-1"] = PasscodeState.Entry("123456")
        val request = Robolectric.buildActivity(RequestContactlessCardActivity::class.java).setup().get()
        // The upgrade button opens a confirmation dialog, and its positive button leads to the
        // order screen.
        request.findViewById<Button>(R.id.upgrade_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val order = open(request, CardReplacementActivity::class.java)
        val fee = order.findViewById<TextView>(R.id.description_label)
        user.awaitMain { fee.text.isNotEmpty() }
        // The fee text is filled after a server call; the description resource is formatted with
        // 12.00 and the currency MYR.
        assertEquals(order.getString(R.string.get_new_card_description, "12.00", "MYR"), fee.text.toString())
        order.findViewById<Button>(R.id.confirm_button).performClick()

        val asked = next(order, PasscodeActivity::class.java)
        val passcode = Robolectric.buildActivity(PasscodeActivity::class.java, asked).setup().get()
        "123456".forEach { passcode.window.decorView.findViewWithTag<Button>("key_$it").performClick() }
        user.awaitMain { passcode.isFinishing }
        // The passcode activity finishes with a result, which is delivered to the order screen as
        // the answer to the intent it started.
        shadowOf(order).receiveResult(asked, shadowOf(passcode).resultCode, shadowOf(passcode).resultIntent)

        val result = open(order, ContactlessCardResultActivity::class.java)
        assertEquals("BLOCKED_CARD", oldCard.status)
        assertEquals("INACTIVE_CARD", user.server.state.cards.cards.getValue("user-1").last().status)
        // Ordering blocks the old card, appends a new inactive card and takes the 12.00 fee: 50.00
        // - 12.00 = 38.00.
        assertEquals(BigDecimal("38.00"), user.server.state.payments.balance("user-1"))
        result.findViewById<Button>(R.id.ok_button).performClick()
        assertEquals(ActiveCardMainActivity::class.java.name, shadowOf(result).nextStartedActivity.component?.className)
    }

    @Test
    fun aBalanceBelowTheFeeIsRefusedWithAnErrorAndTheCardStays() {
        user.server.state.cards.addCard("user-1", oldCard)
        user.server.state.payments.balances["user-1"] = BigDecimal("5.00")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CardReplacementActivity.start(host)
        val order = Robolectric.buildActivity(CardReplacementActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        order.findViewById<Button>(R.id.confirm_button).performClick()
        // The confirm click starts a step whose OK result is fed back at once with an empty
        // intent, without running that step.
        shadowOf(order).receiveResult(shadowOf(order).nextStartedActivity, Activity.RESULT_OK, Intent())
        // With a balance of 5.00 against the 12.00 fee, the order screen shows a dialog instead of
        // moving on.
        user.awaitMain { ShadowDialog.getLatestDialog() != null }
        assertNull(shadowOf(order).nextStartedActivity)
        assertEquals("ACTIVE_CARD", oldCard.status)
        // No activity is started, the old card stays active, and the user still has exactly one
        // card.
        assertEquals(1, user.server.state.cards.cards.getValue("user-1").size)
    }
}
