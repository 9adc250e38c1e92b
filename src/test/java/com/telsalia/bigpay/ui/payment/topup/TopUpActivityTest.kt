/*
 * Tests the top-up screen, which swaps stages into one content frame: amount, sources, card form.
 * It runs against the server held by SignedIn and checks the balances and home rows the server
 * records. `settled` advances the clock 200 ms on every poll so the fades can finish, and `shown`
 * reads whichever stage is in the frame. Screens started along the way are built from the intents
 * their shadows recorded. Results are handed back through receiveResult, and the bank's return
 * arrives as a deep link forwarded to the existing screen with newIntent.
 */
package com.telsalia.bigpay.ui.payment.topup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.deeplink.DeepLinkActivity
import com.telsalia.bigpay.ui.main.transactiondetail.newUI.TransactionDetailActivity
import com.telsalia.bigpay.ui.payment.dialog.CreditCardTopupFeeActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.payment.banktransfer.SelectBankActivity
import com.telsalia.bigpay.ui.payment.confirmation.PayConfirmationActivity
import com.telsalia.bigpay.ui.transactionlimit.TransactionLimitErrorActivity
import core.BigPayPreferences
import fs.SourcesView
import ft.TopUpAmountView
import java.math.BigDecimal
import java.time.Duration
import lr.CardFormView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BigPayServer
import server.HomeState
import support.SignedIn
import support.awaitMain

/** Job 1: top up from the screen: amount typed, a new card (or a bank) as source, the wallet credited, the result screen. */
@RunWith(RobolectricTestRunner::class)
class TopUpActivityTest {

    /**
     * Each test gets its own session and server state.
     */
    private val signedIn = SignedIn()

    @After
    fun close() {
        signedIn.close()
    }

    /** The stages swap in with a 200 ms fade: the clock moves on while waiting. */
    private fun settled(done: () -> Boolean) = awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); done() }

    /**
     * The stage in the frame is its first child; this returns null whenever that child is not of
     * type T.
     */
    private inline fun <reified T : View> TopUpActivity.shown(): T? =
        findViewById<FrameLayout>(R.id.topUpContent).getChildAt(0) as? T

    /** From the home's list: an earlier top-up's detail, its "top up again", then amount, a new card, the result; the home lists both. */
    @Test
    fun anAmountToppedUpAgainFromTheHomeIsCreditedListedAndTheResultOpens() {
        // Seeds an earlier card top-up of 20 MYR as the home's only row.
        signedIn.server.state.home.transactions += HomeState.Transaction(1L, "user-1", "2026-11-01T10:00", "card 4242", BigDecimal("20"), "MYR", "TOPUP", type = "T")
        val list = signedIn.homeList()
        list.getChildAt(0).performClick()
        // The list's context is the home activity, whose shadow recorded the detail screen's
        // start.
        val detail = Robolectric.buildActivity(TransactionDetailActivity::class.java, shadowOf(list.context as Activity).nextStartedActivity).setup().get()
        val again = detail.findViewById<View>(R.id.topupAgainActionButton)
        awaitMain { again.isShown }
        again.performClick()
        val screen = Robolectric.buildActivity(TopUpActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // Clears the queue so later peeks see only what this flow starts.
        shadowOf(screen).clearNextStartedActivities()
        settled { screen.shown<TopUpAmountView>() != null }
        val amount = screen.shown<TopUpAmountView>()!!
        // Continue stays off until an amount is typed.
        assertFalse(amount.continueButton.isEnabled)
        amount.amountInput.setText("50")
        amount.continueButton.performClick()

        settled { screen.shown<SourcesView>() != null }
        val sources = screen.shown<SourcesView>()!!
        (0 until sources.rows.childCount).map { sources.rows.getChildAt(it) }
            .first { it is Button && it.text == screen.getString(R.string.top_up_sources_add_card) }.performClick()
        settled { screen.shown<CardFormView>() != null }
        screen.shown<CardFormView>()!!.apply {
            // Month 12 and year 39 set the expiry; the card's last four digits are 1111.
            numberInput.setText("4111111111111111"); monthInput.setText("12"); yearInput.setText("39"); cvcInput.setText("123")
            submitButton.performClick()
        }

        // A started screen means the payment has finished.
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        // compareTo ignores scale, so 50 and 50.00 count as equal.
        assertEquals(0, BigDecimal("50").compareTo(signedIn.server.state.payments.balance("user-1")))
        val result = Robolectric.buildActivity(PayConfirmationActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals("Top-up complete", result.findViewById<TextView>(R.id.pay_confirmation_result_title).text.toString())
        // The result shows the currency code joined to the amount, with no space and no decimals.
        assertEquals("MYR50", result.findViewById<TextView>(R.id.pay_top_up_amount).text.toString())
        // Newest first: the new card's row, named by its last four digits, sits above the seeded
        // one.
        assertEquals(listOf("card 1111  50.00 MYR", "card 4242  20.00 MYR"), signedIn.homeRows())
    }

    @Test
    fun anAmountOverTheWalletLimitOpensTheLimitScreen() {
        // Leaves 20 of room under the wallet limit, so 100 passes it by 80.
        signedIn.server.state.payments.credit("user-1", signedIn.server.state.payments.walletLimit - BigDecimal("20"))
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        TopUpActivity.start(home)
        val screen = Robolectric.buildActivity(TopUpActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settled { screen.shown<TopUpAmountView>() != null }
        screen.shown<TopUpAmountView>()!!.apply { amountInput.setText("100"); continueButton.performClick() }

        awaitMain { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val started = shadowOf(screen).nextStartedActivityForResult
        // The limit screen is started for a result with this request code.
        assertEquals(171, started.requestCode)
        val limit = Robolectric.buildActivity(TransactionLimitErrorActivity::class.java, started.intent).setup().get()
        assertEquals("100.00 would pass your wallet limit", limit.findViewById<TextView>(R.id.informGenericTitle).text.toString())
        limit.findViewById<TextView>(R.id.informGenericButton).performClick()
        // The limit screen's button finishes it, and it ends with result code 19.
        awaitMain { limit.isFinishing }
        assertEquals(19, shadowOf(limit).resultCode)
    }

    /** 50 topped up from Maybank connected in the source list; the bank's page returns success once [beforeReturn] ran. */
    private fun bankTopUpReturned(beforeReturn: () -> Unit = {}): TopUpActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        TopUpActivity.start(home)
        // The controller is kept so the bank's return can be delivered to this same screen as a
        // new intent.
        val controller = Robolectric.buildActivity(TopUpActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val screen = controller.get()
        settled { screen.shown<TopUpAmountView>() != null }
        screen.shown<TopUpAmountView>()!!.apply { amountInput.setText("50"); continueButton.performClick() }
        settled { screen.shown<SourcesView>() != null }
        val sources = screen.shown<SourcesView>()!!
        (0 until sources.rows.childCount).map { sources.rows.getChildAt(it) }
            .first { it is Button && it.text == screen.getString(R.string.top_up_sources_bank_transfer) }.performClick()

        val banks = shadowOf(screen).nextStartedActivityForResult
        // Drains any further for-result starts so the next one read is the passcode.
        while (shadowOf(screen).nextStartedActivityForResult != null) Unit
        val select = Robolectric.buildActivity(SelectBankActivity::class.java, banks.intent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.top_up_bank_sources_list)
        // The bank list holds four banks once loaded; the one used is found by its name field.
        awaitMain { list.childCount == 4 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.selectBankName).text == "Maybank" }.performClick()
        awaitMain { select.isFinishing }
        // The bank chosen on the select screen comes back as its result.
        shadowOf(screen).receiveResult(banks.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        awaitMain { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val passcode = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PasscodeActivity::class.java.name, passcode.intent.component!!.className)
        shadowOf(screen).receiveResult(passcode.intent, Activity.RESULT_OK, null)

        // After the passcode, the bank's page opens as a view intent.
        awaitMain { shadowOf(screen).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // The payment request id in that page's address is needed to build the return link.
        val id = shadowOf(screen).nextStartedActivity.data!!.getQueryParameter("paymentRequestId")
        while (shadowOf(screen).nextStartedActivity != null) Unit
        // Runs before the return, with nothing else queued;
        // aBanksReturnTheServerMissedIsSentAgainInTheBackground shuts the server here.
        beforeReturn()
        // The bank's page ends on the app's return address, which the phone opens with the app's link screen.
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("bigpay://topup/success?paymentRequestId=$id"))).setup().get()
        // The link screen forwards to the top-up, and newIntent hands that intent to the running
        // screen instead of starting a new one.
        controller.newIntent(shadowOf(link).nextStartedActivity)
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        return screen
    }

    @Test
    fun aBankTopUpSettlesWhenTheBankReturns() {
        val screen = bankTopUpReturned()
        assertEquals(PayConfirmationActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(0, BigDecimal("50").compareTo(signedIn.server.state.payments.balance("user-1")))
        // The home shows only the bank top-up, labelled with the bank's name.
        assertEquals(listOf("Maybank  50.00 MYR"), signedIn.homeRows())
    }

    @Test
    fun aBanksReturnTheServerMissedIsSentAgainInTheBackground() {
        // The closed server is kept for its port and its state.
        val down = signedIn.server
        bankTopUpReturned { down.close() }
        val preferences = signedIn.get(BigPayPreferences::class.java)
        // The return that failed to reach the server is kept as one callback to retry.
        assertEquals(1, preferences.getTopUpCallbacksToRetry().size)

        // A new server on the same port is reached at the same address; `use` closes it at the
        // end.
        BigPayServer.start(down.port).use { up ->
            up.state.home.sessions["token-1"] = "user-1"
            up.state.payments.topUps.putAll(down.state.payments.topUps)
            // Moving the clock on 30 seconds lets the scheduled retry run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
            // The worker clears the kept callback once the server's answer is in, after the server credits the top-up.
            awaitMain { up.state.payments.balance("user-1").signum() > 0 && preferences.getTopUpCallbacksToRetry().isEmpty() }
            assertEquals(0, BigDecimal("50").compareTo(up.state.payments.balance("user-1")))
            assertTrue(preferences.getTopUpCallbacksToRetry().isEmpty())
        }
    }

    @Test
    fun aCreditCardToBeAddedOpensTheFeeNoticeWithTheServersLimit() {
        // Turns on the credit card fee flag for this session.
        signedIn.switchOn(CARD_FEE)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        TopUpActivity.start(home)
        val screen = Robolectric.buildActivity(TopUpActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settled { screen.shown<TopUpAmountView>() != null }
        screen.shown<TopUpAmountView>()!!.apply { amountInput.setText("50"); continueButton.performClick() }
        settled { screen.shown<SourcesView>() != null }
        val sources = screen.shown<SourcesView>()!!
        // Drains earlier starts so the fee notice is the next started activity.
        while (shadowOf(screen).nextStartedActivity != null) Unit
        (0 until sources.rows.childCount).map { sources.rows.getChildAt(it) }
            .first { it is Button && it.text == screen.getString(R.string.top_up_sources_add_credit_card) }.performClick()

        settled { shadowOf(screen).peekNextStartedActivity() != null }
        val notice = Robolectric.buildActivity(CreditCardTopupFeeActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The message holds the limit the server sent, written with a thousands separator.
        assertTrue(notice.findViewById<TextView>(R.id.creditCardFeeMessage).text.contains("1,000"))
    }

    private companion object {
        /**
         * Name of the flag switched on in
         * aCreditCardToBeAddedOpensTheFeeNoticeWithTheServersLimit.
         */
        const val CARD_FEE = "CREDIT_CARD_TOPUP_FEE"
    }
}
