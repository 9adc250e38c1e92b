/*
 * Runs the split bill presenters, taken from the app's component, against a signed-in session. It
 * checks both what the presenters ask the screens to do and what the server state ends up holding.
 * The screen classes implement the view and router interfaces by appending one short line per call
 * to calls, so tests can assert exact sequences. me is befriended with Bob and Cat, and requests
 * land in server.state.splitBills. Tests wait with awaitMain on a condition over screen or server
 * state, and stop closes the session after each test.
 */
package billflow

import amend.AmendAmountPresenter
import amend.AmendModel
import amend.SplitBillItem
import bo.Friend
import com.google.gson.Gson
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import com.telsalia.bigpay.ui.splitbill.SplitBillRouter
import com.telsalia.bigpay.ui.splitbill.SplitBillViewCallbacks
import com.telsalia.bigpay.ui.splitbill.amendamount.AmendAmountRouter
import com.telsalia.bigpay.ui.splitbill.amendamount.AmendAmountViewCallbacks
import com.telsalia.bigpay.ui.splitbill.rejectRequest.RejectSplitBillViewCallbacks
import com.telsalia.bigpay.ui.splitbill.rejectRequest.RejectSplitBillViewRouter
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import presenters.HomeTransactionsDaoImpl
import receipt.SplitBillReceiptData
import server.SplitBillState
import support.SignedIn
import support.awaitMain

/** Job 6 (split bill: request, amend, reject) through the presenters and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SplitBillFlowTest {
    /**
     * These are built as fields, so every test instance starts from a new session and server
     * state.
     */
    private val signedIn = SignedIn()
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server
    private val me = server.state.friends.personOf("user-1", "Ana")
    private val bob = server.state.friends.personOf("user-2", "Bob")
    private val cat = server.state.friends.personOf("user-3", "Cat")

    /**
     * Only Bob and Cat are friends of me. A share for anyone else fails, as the stranger test
     * shows.
     */
    init {
        server.state.friends.befriend(me, bob)
        server.state.friends.befriend(me, cat)
    }

    @After
    fun stop() = signedIn.close()

    /**
     * Shared base for the screens: network callbacks log into calls, and the message getters
     * return empty strings.
     */
    private abstract class Network : NetworkView {
        val calls = ArrayList<String>()
        override fun showErrorDialog() { calls += "error dialog" }
        override fun showError(errorMessage: String) { calls += "error $errorMessage" }
        override fun hideProgress() { calls += "progress off" }
        override fun getNetworkErrorMessage() = ""
        override fun getServerErrorMessage() = ""
        override fun showProgress() { calls += "progress on" }
        override fun setProgressVisibility(visible: Boolean) {}
        override fun getErrorMessage(errorCode: ErrorCode) = ""
    }

    private class FlowScreen : Network(), SplitBillViewCallbacks, SplitBillRouter {
        var receipt: SplitBillReceiptData? = null
        override fun showAmountFragment(amount: Double, merchant: String?, merchantLogo: String?, fromTransactionDetails: Boolean) { calls += "amount $amount $merchant $fromTransactionDetails" }
        override fun showPickContacts(list: ArrayList<Friend>?) { calls += "contacts ${list?.size}" }
        override fun showStage(stage: SplitBillStage) { calls += "stage $stage" }
        /**
         * Logs each share as name=amount, so the proposed split can be read directly.
         */
        override fun showAmendAmountFragment(model: AmendModel) { calls += "amend " + model.items.joinToString { "${it.friend.displayName}=${it.amount}" } }
        override fun showReceiptFragment(model: SplitBillReceiptData) { receipt = model; calls += "receipt" }
        override fun openResult() { calls += "result" }
        override fun close() { calls += "close" }
    }

    @Test
    fun splitBillRequestSendsEachFriendTheirShareAndShowsTheReceipt() {
        val presenter = app.component.get(SplitBillPresenter::class.java)
        val screen = FlowScreen()
        // start runs before any view is attached. Attaching the view and router then shows the
        // AMOUNT stage with the start values, which are the first two logged calls.
        presenter.start(0.0, null, null, null, false, null, null)
        presenter.attachView(screen)
        presenter.attachRouter(screen)
        presenter.submitAmount(100.01, "Dinner")
        // Going back from CONTACTS returns to AMOUNT with the entered 100.01 and Dinner kept.
        presenter.backPressed()
        presenter.submitAmount(100.01, "Dinner")
        val friends = listOf(Friend(bob.userId, "Bob"), Friend(cat.userId, "Cat"))
        presenter.onFriendsSelected(friends)
        // The even split works in cents: 10001 / 2 = 5000 remainder 1. The spare cent goes to the
        // first friend, giving 50.01 and 50.00.
        assertEquals("amend Bob=50.01, Cat=50.00", screen.calls.last())

        // The amended shares of 70.01 and 30.00 are what get sent, not the even split.
        presenter.onAmendModel(AmendModel(BigDecimal("100.01"), "MYR",
            listOf(SplitBillItem(friends[0], BigDecimal("70.01")), SplitBillItem(friends[1], BigDecimal("30.00"))), "Dinner"))
        awaitMain { screen.receipt != null }

        val sent = server.state.splitBills.requests
        // Requests keep the friends' order. setScale(2) makes every amount print with two
        // decimals.
        assertEquals(listOf("Bob 70.01", "Cat 30.00"), sent.map { "${it.to.displayName} ${it.amount.setScale(2)}" })
        assertTrue(sent.all { it.from == me && it.merchantName == "Dinner" && it.status == "PENDING" })
        assertEquals(BigDecimal("100.01"), screen.receipt!!.amount)
        assertEquals(listOf("Bob", "Cat"), screen.receipt!!.participants.map { it.displayName })
        assertEquals(listOf("stage AMOUNT", "amount 0.0 null false", "stage CONTACTS", "contacts null", "stage AMOUNT",
            "amount 100.01 Dinner false", "stage CONTACTS", "contacts null", "stage AMEND_AMOUNT"), screen.calls.take(9))
        // Back from the receipt closes the flow instead of returning to a stage.
        presenter.backPressed()
        assertEquals("close", screen.calls.last())
    }

    @Test
    fun aShareToSomeoneWhoIsNotAFriendFailsToTheResultScreen() {
        val presenter = app.component.get(SplitBillPresenter::class.java)
        val screen = FlowScreen()
        // Opened from transaction details: the amount, the merchant and the true flag reach the
        // amount screen as soon as the view and router are attached.
        presenter.start(20.0, "Taxi", null, "REF1", true, "55", null)
        presenter.attachView(screen)
        presenter.attachRouter(screen)
        assertEquals("amount 20.0 Taxi true", screen.calls.last())
        // This userId is not befriended with me.
        val stranger = Friend(9999, "Stranger")
        presenter.onAmendModel(AmendModel(BigDecimal("20.00"), "MYR", listOf(SplitBillItem(stranger, BigDecimal("20.00")))))
        awaitMain { "result" in screen.calls }
        // The failure leaves no request stored for either share.
        assertTrue(server.state.splitBills.requests.isEmpty())
    }

    private class AmendScreen : Network(), AmendAmountViewCallbacks, AmendAmountRouter {
        override fun showTotals(currentTotal: BigDecimal, initialTotal: BigDecimal) { calls += "totals $currentTotal/$initialTotal" }
        override fun showItems(items: List<SplitBillItem>) { calls += "items ${items.size}" }
        override fun showConfirmDialog() { calls += "confirm" }
        override fun showLoading() { calls += "loading" }
        override fun hideLoading() { calls += "loaded" }
        override fun hideRequestButton() {}
        override fun hideKeyboard() {}
        override fun postShowRequestButton(delay: Long) {}
        /**
         * Resolves the string resource, so tests compare the error text itself.
         */
        override fun showError(message: Int) { calls += "error ${app().getString(message)}" }
        override fun setImagePath(imagePath: String) {}
        override fun openImagePicker() {}
        override fun showMaximumAmountError() { calls += "maximum" }
        override fun openSplitBillResult(success: Boolean) { calls += "result $success" }
        private fun app() = RuntimeEnvironment.getApplication()
    }

    @Test
    fun amendedSharesMustBePositiveAndWithinTheBillMaximum() {
        val presenter = app.component.get(AmendAmountPresenter::class.java)
        val screen = AmendScreen()
        presenter.attachView(screen)
        presenter.attachRouter(screen)
        // 6000 split between two friends starts at 3000.00 each. Clearing Cat's share (index 1)
        // drops the current total to 3000.00 against the initial 6000.00.
        presenter.initialise(6000.0, listOf(Friend(bob.userId, "Bob"), Friend(cat.userId, "Cat")))
        presenter.onAmountChanged(1, null)
        assertEquals("totals 3000.00/6000.00", screen.calls.last())
        presenter.requestSplitBill()
        // A null share counts as not above zero, and it stops the request before any confirm
        // dialog.
        assertEquals("error Every friend's share must be above zero", screen.calls.last())

        presenter.onAmountChanged(1, BigDecimal("3000"))
        presenter.requestSplitBill()
        assertEquals("confirm", screen.calls.last())
        // Confirming 3000 + 3000 = 6000 brings back the maximum error and stores nothing. Once Bob
        // drops to 1500, the 4500 total goes through, so the limit lies between 4500 and 6000.
        presenter.confirmRequest()
        awaitMain { "maximum" in screen.calls }
        assertTrue(server.state.splitBills.requests.isEmpty())

        presenter.onAmountChanged(0, BigDecimal("1500"))
        // confirmRequest is called again directly, without another requestSplitBill.
        presenter.confirmRequest()
        awaitMain { "result true" in screen.calls }
        // compareTo ignores scale, so 4500 matches however the stored amounts are scaled.
        assertEquals(0, BigDecimal("4500").compareTo(server.state.splitBills.requests.fold(BigDecimal.ZERO) { s, r -> s + r.amount }))
    }

    @Test
    fun amendedSharesAboveTheBillAreNotConfirmed() {
        val presenter = app.component.get(AmendAmountPresenter::class.java)
        val screen = AmendScreen()
        presenter.attachView(screen)
        // No router is attached, so the refusal comes back through the view alone.
        presenter.initialise(30.0, listOf(Friend(bob.userId, "Bob"), Friend(cat.userId, "Cat")))
        // With the even split of 15.00 each, setting Bob's share to 20 makes 35 against a bill of
        // 30.
        presenter.onAmountChanged(0, BigDecimal("20"))
        presenter.requestSplitBill()
        assertEquals("error The shares add up to more than the bill", screen.calls.last())
    }

    @Test
    fun theBillsPhotoGoesUpWithTheRequests() {
        val presenter = app.component.get(AmendAmountPresenter::class.java)
        val screen = AmendScreen()
        presenter.attachView(screen)
        presenter.attachRouter(screen)
        presenter.initialise(10.0, listOf(Friend(bob.userId, "Bob")))
        // Three known bytes let the upload be compared byte for byte.
        val photo = java.io.File(app.cacheDir, "bill.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        presenter.onImageSelected(photo.absolutePath)
        presenter.confirmRequest()
        awaitMain { "result true" in screen.calls }
        // The request carries a key into the server's images map, where the photo's bytes are kept
        // as sent.
        val key = server.state.splitBills.requests.single().imageKey
        assertEquals(listOf<Byte>(1, 2, 3), server.state.splitBills.images.getValue(key).toList())
    }

    private class RejectScreen : Network(), RejectSplitBillViewCallbacks, RejectSplitBillViewRouter {
        override fun showRejectConfirmation() {}
        override fun showRequest(transaction: Transaction) { calls += "request from ${transaction.destDisplayName}" }
        override fun showAmountConfirmation(amount: BigDecimal, currencyCode: String) { calls += "amount $amount $currencyCode" }
        override fun showProgressbar(show: Boolean, delayMillis: Long) {}
        override fun openFailedScreen() { calls += "failed" }
        override fun openMainScreen() { calls += "main" }
    }

    @Test
    fun rejectingARequestTellsTheServerOnceAndASecondTryFails() {
        // The request goes straight into server state under the next transaction id. The
        // Transaction built by Gson carries that same id, so the presenter's reject reaches it.
        val asked = SplitBillState.Request(server.state.splitBills.nextTransactionId(), "bill-1", "", bob, me,
            BigDecimal("12.50"), "MYR", "", "", null)
        server.state.splitBills.requests += asked
        val transaction = Gson().fromJson("""{"id":${asked.transactionId},"amount":12.50,"currency":"MYR",
            "destDisplayName":"Bob","destId":${bob.userId},"reminderCount":0}""", Transaction::class.java)
        val presenter = app.component.get(HomeTransactionsDaoImpl::class.java)
        val screen = RejectScreen()
        presenter.setTransaction(transaction)
        presenter.attachCallbacks(screen)
        presenter.attachView(screen)
        presenter.load()
        // load shows who asked and the amount, keeping the two decimals of 12.50.
        assertEquals(listOf("request from Bob", "amount 12.50 MYR"), screen.calls)

        presenter.rejectRequest("Not mine")
        awaitMain { "main" in screen.calls }
        // The rejection is written onto the same Request object the test holds, so asked shows it
        // directly.
        assertEquals("REJECTED" to "Not mine", asked.status to asked.rejectNote)

        // A second reject of the already rejected request ends on the failed screen instead of
        // main.
        presenter.rejectRequest("again")
        awaitMain { "failed" in screen.calls }
    }
}
