/*
 * Exercises the home, hidden-transactions, transaction detail, receipt and locked-remittance
 * screens against the test server from SignedIn. Each test seeds server.state, then builds a
 * screen from the intent its own start method makes. Where a screen needs a transaction, the test
 * first fetches it through TransactionsApi, so the detail screen receives the object the server
 * returns. Results are checked by the text visible in the view tree, by which activity is started
 * next, and by what the server's state holds after a hide or a delete.
 */
package screens

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.hiddentransactions.OutOfSightActivity
import com.telsalia.bigpay.ui.settings.account.myprofile.MyProfileActivity
import presenters.MyProfilePresenter
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.payment.remittances.amount.RemittanceAmountActivity
import com.telsalia.bigpay.ui.main.transactiondetail.newUI.TransactionDetailActivity
import com.telsalia.bigpay.ui.main.transactiondetail.lockedtranaction.LockedTransactionDetailsActivity
import com.telsalia.bigpay.ui.main.transactiondetail.receipt.TransactionReceiptManagementActivity
import com.telsalia.bigpay.model.network.models.recentactivity.LockedRemittanceTransactionItem
import com.telsalia.bigpay.model.network.models.recentactivity.LockedTransactionStatus
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.telsalia.bigpay.ui.contributions.intro.ContributionsActivity
import server.CardState
import server.HomeState
import sn.Recipient
import support.SignedIn
import support.awaitMain
import support.launchedFrom

@RunWith(RobolectricTestRunner::class)
class TransactionScreensTest {
    /**
     * Each test gets a new SignedIn; stop closes it.
     */
    private val signedIn = SignedIn()
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server

    @After
    fun stop() {
        signedIn.close()
    }

    /**
     * Flattens the non-blank text of visible TextViews depth-first; subtrees that are not visible
     * add nothing, so text that exists but is hidden fails the any checks.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The intent a screen's starter builds when called from another screen. */
    private fun started(start: (android.app.Activity) -> Unit): Intent = launchedFrom(start).first

    @Test
    fun theHomeScreenShowsTheSignedInUsersBalanceAndCardAndItsPaymentsTabOpens() {
        // The credited 250 must show on home as "250.00".
        server.state.payments.credit("user-1", BigDecimal("250"))
        server.state.cards.addCard("user-1", CardState.Card("proxy-9", "**** **** **** 9876", "ACTIVE"))
        server.state.home.points["user-1"] = 5L
        val intent = started { ActiveCardMainActivity.start(app) }
        val activity = Robolectric.buildActivity(ActiveCardMainActivity::class.java, intent).setup().get()
        // The settings tab's dot comes with the main screen's own home answer, which shows the home page.
        val settingsTab = activity.findViewById<android.widget.FrameLayout>(R.id.settingsTabHolder).getChildAt(0) as com.telsalia.bigpay.widgets.HomeTabView
        // The balance and the settings tab's dot must both be in before the card number is
        // checked.
        awaitMain { activity.findViewById<TextView>(R.id.homeBalance).text.toString() == "250.00" && settingsTab.isRedDotVisible }
        assertEquals("**** **** **** 9876", activity.findViewById<TextView>(R.id.homeCard).text.toString())

        // Tab 2 selects pager item 2; the idle lets the switch run.
        activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(2)!!.customView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.contentPager).currentItem)
    }

    @Test
    fun outOfSightFromTheHomesSettingsAndProfileShowsTheHiddenTransactionsAfterThePasscodeAndOneOpensItsDetailOfferingUnhide() {
        // One hidden and one open transaction; the out-of-sight list must show only the hidden
        // one.
        server.state.home.transactions += HomeState.Transaction(5L, "user-1", "2026-11-05T10:00", "Secret Shop", BigDecimal("-9.90"), "MYR", hidden = true)
        server.state.home.transactions += HomeState.Transaction(6L, "user-1", "2026-11-06T10:00", "Open Shop", BigDecimal("-1.00"), "MYR")
        // The profile's out-of-sight row depends on this switch.
        signedIn.switchOn(MyProfilePresenter.OUT_OF_SIGHT)
        // Home, the settings drawer, its profile row, then the profile's out-of-sight row.
        val home = Robolectric.buildActivity(ActiveCardMainActivity::class.java, started { ActiveCardMainActivity.start(app) }).setup().get()
        home.findViewById<View>(R.id.settingsTabHolder).performClick()
        // Drops what the drawer started, so the next started activity is the profile.
        shadowOf(home).clearNextStartedActivities()
        home.findViewById<View>(R.id.settingsView).findViewById<View>(R.id.profileSection).performClick()
        val profile = Robolectric.buildActivity(MyProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        profile.findViewById<View>(R.id.itemOutOfSightSettings).performClick()
        val intent = shadowOf(profile).nextStartedActivity
        assertEquals(OutOfSightActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(OutOfSightActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows appear once the server's answer is in.
        awaitMain { list.childCount > 0 }
        val shown = texts(list)
        assertTrue(shown.toString(), shown.any { "Secret Shop" in it })
        assertTrue(shown.toString(), shown.none { "Open Shop" in it })

        // A tap on the switch row asks for the passcode; once proven, the list shows.
        activity.findViewById<View>(R.id.showToggle).performClick()
        // The toggle starts the passcode screen for a result; the RESULT_OK handed back is what
        // reveals the hidden list.
        val passcode = shadowOf(activity).nextStartedActivityForResult
        assertEquals(com.telsalia.bigpay.ui.passcode.PasscodeActivity::class.java.name, passcode.intent.component!!.className)
        shadowOf(activity).receiveResult(passcode.intent, android.app.Activity.RESULT_OK, null)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.hidden_transactions_view).visibility)

        // Only the hidden transaction is listed, so the last row opens its detail.
        list.getChildAt(list.childCount - 1).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TransactionDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(TransactionDetailActivity::class.java, next).setup().get()
        // A hidden transaction's detail offers unhide and hides the hide button.
        awaitMain { detail.findViewById<View>(R.id.unhideActionButton).visibility == View.VISIBLE }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.hideActionButton).visibility)
    }

    @Test
    fun theDetailShowsTheMerchantAndAmountAndHidingItTellsTheServer() {
        server.state.home.transactions += HomeState.Transaction(7L, "user-1", "2026-11-02T10:00", "Coffee Bean", BigDecimal("-12.50"), "MYR")
        // Fetched through the app's API, so the detail gets the server's model; single() requires
        // that exactly one transaction is seeded.
        val transaction = signedIn.get(api.TransactionsApi::class.java).getTransactions(0, 20, false, null, null, null)
            .execute().body()!!.content.single()
        val intent = started { TransactionDetailActivity.start(it, transaction) }
        val activity = Robolectric.buildActivity(TransactionDetailActivity::class.java, intent).setup().get()
        // Waits for the details request and the merchant text, so the amount check sees the loaded
        // screen.
        awaitMain { server.requests.any { it.path.startsWith("/transactions/details") } && texts(activity.window.decorView).any { "Coffee Bean" in it } }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.any { "12.50" in it })

        activity.findViewById<View>(R.id.hideActionButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirmed hide finishes the screen, and the seeded transaction is then marked hidden
        // on the server.
        awaitMain { activity.isFinishing }
        assertEquals(true, server.state.home.transactions.single().hidden)
    }

    @Test
    fun theDetailsReceiptOpensItsManagementScreenWhereDeletingItTellsTheServer() {
        server.state.home.transactions += HomeState.Transaction(8L, "user-1", "2026-11-03T10:00", "Book Shop", BigDecimal("-30.00"), "MYR")
        // Receipt "receipt-1" belongs to transaction 8, with three bytes of content.
        server.state.home.receipts["receipt-1"] = 8L to byteArrayOf(1, 2, 3)
        val transaction = signedIn.get(api.TransactionsApi::class.java).getTransactions(0, 20, false, null, null, null)
            .execute().body()!!.content.single()
        val detail = Robolectric.buildActivity(TransactionDetailActivity::class.java, started { TransactionDetailActivity.start(it, transaction) }).setup().get()
        // The receipt row shows once the server's details (with the receipt's id) are in.
        awaitMain { texts(detail.window.decorView).any { "Book Shop" in it } && detail.findViewById<View>(R.id.receiptLabel).isShown }

        // The receipt row opens its management screen, where delete removes the receipt on the
        // server.
        detail.findViewById<View>(R.id.receiptLabel).performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(TransactionReceiptManagementActivity::class.java.name, next.component!!.className)
        val receipt = Robolectric.buildActivity(TransactionReceiptManagementActivity::class.java, next).setup().get()
        receipt.findViewById<View>(R.id.deleteButton).performClick()
        awaitMain { receipt.isFinishing }
        assertTrue(server.state.home.receipts.isEmpty())
    }

    @Test
    fun aReceiptDeleteThatCannotReachTheServerGivesTheButtonsBack() {
        // Opened straight away for transaction 8 and "receipt-1"; closing the server afterwards
        // makes the delete fail.
        val intent = started { TransactionReceiptManagementActivity.launch(it, androidx.core.app.ActivityOptionsCompat.makeBasic(), 8L, "receipt-1", true) }
        val receipt = Robolectric.buildActivity(TransactionReceiptManagementActivity::class.java, intent).setup().get()
        server.close()
        receipt.findViewById<View>(R.id.deleteButton).performClick()
        // After the failed call the delete button is enabled again, so it can be retried.
        awaitMain { receipt.findViewById<View>(R.id.deleteButton).isEnabled }
    }

    @Test
    fun aTransferAbroadOffersToSendAgainFromItsDetail() {
        // With category REM_INTERNATIONAL and type REM, the detail must offer to send again.
        server.state.home.transactions += HomeState.Transaction(10L, "user-1", "2026-11-05T10:00", "Siti Rahma", BigDecimal("-108.00"), "MYR",
            category = "REM_INTERNATIONAL", type = "REM")
        val transaction = signedIn.get(api.TransactionsApi::class.java).getTransactions(0, 20, false, null, null, null)
            .execute().body()!!.content.single()
        val detail = Robolectric.buildActivity(TransactionDetailActivity::class.java, started { TransactionDetailActivity.start(it, transaction) }).setup().get()
        val again = detail.findViewById<View>(R.id.remInternationalActionButton)
        awaitMain { again.isShown }

        again.performClick()
        // Send again opens the remittance amount screen.
        assertEquals(RemittanceAmountActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLockedRemittanceShowsItsReviewAndHidingItTellsTheServer() {
        server.state.home.transactions += HomeState.Transaction(9L, "user-1", "2026-11-04T10:00", "Transfer", BigDecimal("-100.00"), "MYR")
        // Built directly with REVIEW_DENIED, which the screen shows as "Denied", and with a
        // recipient whose account number must also show.
        val locked = LockedRemittanceTransactionItem(id = "9", reviewStatus = LockedTransactionStatus.REVIEW_DENIED,
            beneficiaryFirstName = "Siti", beneficiaryLastName = "Aminah", transCurrency = "MYR", billingCurrency = "MYR", totalAmount = BigDecimal("100"))
        val intent = started { LockedTransactionDetailsActivity.start(it, locked, Recipient(accountNumber = "1234567890")) }
        val activity = Robolectric.buildActivity(LockedTransactionDetailsActivity::class.java, intent).setup().get()
        val shown = texts(activity.window.decorView)
        // Each of the name, the status and the account number has to be visible.
        assertTrue(shown.toString(), listOf("Siti Aminah", "Denied", "1234567890").all { it in shown })

        activity.findViewById<View>(R.id.lockedTransactionHideBtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The locked item's id "9" matches the seeded transaction 9, which the confirmed hide
        // marks hidden on the server.
        awaitMain { activity.isFinishing }
        assertEquals(true, server.state.home.transactions.single().hidden)
    }

    @Test
    fun aContributionsDetailOffersToGiveAgain() {
        // Seeded as a REM transaction with a payment id; its detail must show the give-again
        // button, which opens the contributions screen.
        server.state.home.transactions += HomeState.Transaction(10L, "user-1", "2026-11-05T10:00", "Wildlife rescue", BigDecimal("-20.00"), "MYR",
            type = "REM", paymentId = "DNT0001")
        val transaction = signedIn.get(api.TransactionsApi::class.java).getTransactions(0, 20, false, null, null, null)
            .execute().body()!!.content.single()
        val detail = Robolectric.buildActivity(TransactionDetailActivity::class.java, started { TransactionDetailActivity.start(it, transaction) }).setup().get()
        val give = detail.findViewById<View>(R.id.donationActionButton)
        awaitMain { give.visibility == View.VISIBLE }

        give.performClick()
        assertEquals(ContributionsActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }
}
