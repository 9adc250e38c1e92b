package com.telsalia.bigpay.ui.cards

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.cardreplacement.deliveryaddress.CardDeliveryAddressActivity
import com.telsalia.bigpay.ui.cardreplacement.replacecard.NewCardReplacementActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.DataChoosingActivity
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.CardState
import sn.ChooserItem
import java.math.BigDecimal
import support.SignedIn

/**
 * Job 4, replacing a card through NewCardReplacementActivity and CardDeliveryAddressActivity: the
 * reason from the chooser, the order, the one-time code and the passcode, then the name on the card.
 */
@RunWith(RobolectricTestRunner::class)
class CardReplacementScreenTest {

    private val user = SignedIn("MY")
    private val oldCard = CardState.Card("P-700", "**** 8888", "ACTIVE_CARD", "PACKAGE_DELIVERED")

    @After
    fun stop() = user.close()

    private fun started(screen: Activity, type: Class<*>): Intent {
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return intent
    }

    @Test
    fun theReasonChosenAndTheOrderConfirmedReplaceTheCard() {
        user.server.state.cards.addCard("user-1", oldCard)
        // A newer card is on its way: the replacement is for the active one.
        val onItsWay = CardState.Card("P-701", "**** 7777", "INACTIVE_CARD")
        user.server.state.cards.addCard("user-1", onItsWay)
        user.server.state.payments.balances["user-1"] = BigDecimal("50.00")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewCardReplacementActivity.start(host)
        val reasons = Robolectric.buildActivity(NewCardReplacementActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        reasons.findViewById<TextView>(R.id.ddReplacementReason).performClick()
        val chooser = started(reasons, DataChoosingActivity::class.java)
        shadowOf(reasons).receiveResult(chooser, Activity.RESULT_OK, Intent()
            .putExtra("chosen_data_key", ChooserItem("LOST", "Lost"))
            .putExtra("chosen_data_type_key", "CARD_REPLACEMENT_REASONS"))
        assertEquals("Lost", reasons.findViewById<TextView>(R.id.ddReplacementReason).text.toString())
        val send = reasons.findViewById<Button>(R.id.btnSend)
        user.awaitMain { send.text == reasons.getString(R.string.order_new_card) }
        send.performClick()

        val address = Robolectric.buildActivity(CardDeliveryAddressActivity::class.java,
            started(reasons, CardDeliveryAddressActivity::class.java)).setup().get()
        address.findViewById<Button>(R.id.btnSend).performClick()
        shadowOf(address).receiveResult(started(address, OtpVerificationActivity::class.java), Activity.RESULT_OK,
            Intent().putExtra("bp.otptoken", "otp-7"))
        shadowOf(address).receiveResult(started(address, PasscodeActivity::class.java), Activity.RESULT_OK, null)
        user.awaitMain { shadowOf(address).peekNextStartedActivity() != null }
        started(address, NameOnCardActivity::class.java)

        assertEquals(1, user.server.requests.count { it.method == "POST" && it.path == "/cards/replacement" })
        assertEquals("BLOCKED_CARD", oldCard.status)
        assertEquals("INACTIVE_CARD", onItsWay.status)
        assertEquals("INACTIVE_CARD", user.server.state.cards.cards.getValue("user-1").last().status)
    }
}
