/*
 * Robolectric tests drive the P2P presenter through a dynamic proxy that stands in for both its
 * view and its router, recording every call's name and arguments. Setup maps the friend's number
 * to "user-2", credits "user-1" with 100, fetches the presenter from the app component and sets
 * the friend and send mode before attaching. Each test submits a payment, confirms the passcode,
 * follows the screens the presenter asks for and then checks both balances in the server state.
 */
package p2pflow

import bo.FriendItem
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.payment.p2p.P2PRouter
import com.telsalia.bigpay.ui.payment.p2p.P2PViewCallbacks
import java.lang.reflect.Proxy
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.HomeState
import support.SignedIn
import support.awaitMain

/** Job 3's money movement through the P2P flow's presenter (P2PActivity joins the build with the home-screen cycle). */
@RunWith(RobolectricTestRunner::class)
class P2PPresenterTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server
    /**
     * Calls are kept in order. `await` reads the arguments of the latest call with a given name.
     */
    private val calls = ArrayList<Pair<String, Array<out Any?>>>()
    private val friend = FriendItem("+60123456789", "Aina")

    /**
     * Every interface method is logged. A method returning `String` gets "error", and every other
     * method gets null.
     */
    private val screen = Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(P2PViewCallbacks::class.java, P2PRouter::class.java)) { _, method, args ->
        calls.add(method.name to (args ?: emptyArray()))
        if (method.returnType == String::class.java) "error" else null
    }

    private lateinit var presenter: P2PPresenter

    @Before
    fun signIn() {
        // Linking the phone number to "user-2" decides which account receives the money.
        server.state.auth.accounts[friend.phoneNumber] = "user-2"
        // This starting balance of 100 is what the limit test expects to find unchanged.
        server.state.payments.credit("user-1", BigDecimal("100"))
        presenter = BigPayApp.component(app).get(P2PPresenter::class.java)
        presenter.setFriend(friend)
        presenter.setInitialMode(P2PMode.SEND_MONEY)
        presenter.attachRouter(screen as P2PRouter)
        presenter.attachViewCallbacks(screen as P2PViewCallbacks)
    }

    @After
    fun stop() = signedIn.close()

    /**
     * It returns the last matching call, so when a step repeats, the newest arguments are used.
     */
    private fun await(name: String): Array<out Any?> {
        awaitMain { calls.any { it.first == name } }
        return calls.last { it.first == name }.second
    }

    /**
     * A payment with the note "lunch" is submitted, the passcode step must carry the same mode,
     * and then the passcode is confirmed.
     */
    private fun pay(amount: String, mode: P2PMode = P2PMode.SEND_MONEY) {
        presenter.submitPayment(P2PDetails.PaymentDetails(BigDecimal(amount), "lunch", null, null, friend, mode, null))
        assertEquals(mode, (await("showPasscodeFragment")[0] as P2PDetails.PasscodeDetails).mode)
        presenter.onPasscodeConfirmed()
    }

    @Test
    fun sendingToAFriendMovesTheMoneyAndEndsOnTheSuccessStep() {
        // The first screen after attaching is the pay step with its payment details.
        assertTrue(await("showPayFragment")[0] is P2PDetails.PaymentDetails)
        pay("25.50")

        assertEquals(true, await("showPaymentProgress")[0])
        presenter.onProgressFinished()
        assertEquals(friend, (await("showSuccessFragment")[0] as P2PDetails.SuccessDetails).friend)
        // `compareTo` ignores scale, so a balance of 74.5 or 74.50 both pass. For example, 100 −
        // 25.50 leaves 74.50 here, and "user-2" holds 25.50.
        assertEquals(0, BigDecimal("74.50").compareTo(server.state.payments.balance("user-1")))
        assertEquals(0, BigDecimal("25.50").compareTo(server.state.payments.balance("user-2")))
    }

    @Test
    fun passingTheDailyLimitOpensTheLimitScreenAndMovesNothing() {
        // With a limit of 20, a payment of 25 gets `showPaymentProgress(false)`. The limit error
        // then reports 25, 20 and 20 left, and `stripTrailingZeros` turns values such as 20.00
        // into "20".
        server.state.p2p.dailyLimit = BigDecimal("20")
        pay("25")

        assertEquals(false, await("showPaymentProgress")[0])
        presenter.onProgressFinished()
        val limit = await("showTransactionLimitError")[0] as jn.AmountError
        assertEquals(listOf("25", "20", "20"), listOf(limit.amount, limit.limitAmount, limit.remainingAmount).map { it.stripTrailingZeros().toPlainString() })
        await("closeScreen")
        assertEquals(0, BigDecimal("100").compareTo(server.state.payments.balance("user-1")))
        assertEquals(0, BigDecimal.ZERO.compareTo(server.state.payments.balance("user-2")))
    }

    @Test
    fun approvingARequestPaysItOnce() {
        // A transaction and an incoming request, both with id 7, are set up, and `setOrigId("7")`
        // ties the approval to them.
        server.state.home.transactions += HomeState.Transaction(7L, "user-1", "2026-12-01", "Request from Aina", BigDecimal("-30"), "MYR")
        server.state.home.moneyRequests[7L] = HomeState.MoneyRequest(7L, incoming = true)
        presenter.setInitialMode(P2PMode.REQUEST_MONEY_APPROVE)
        presenter.setOrigId("7")
        pay("30", P2PMode.REQUEST_MONEY_APPROVE)
        assertEquals(true, await("showPaymentProgress")[0])
        assertEquals("PAID", server.state.home.moneyRequests.getValue(7L).state)
        assertEquals(0, BigDecimal("30").compareTo(server.state.payments.balance("user-2")))

        // Clearing the log keeps the second attempt's `await` calls from matching the first
        // attempt's calls.
        calls.clear()
        pay("30", P2PMode.REQUEST_MONEY_APPROVE)
        // Paying the same request again fails and ends in a confirmation with
        // `TRANSACTION_NOT_RECEIVED`.
        assertEquals(false, await("showPaymentProgress")[0])
        presenter.onProgressFinished()
        assertEquals(ErrorCode.TRANSACTION_NOT_RECEIVED, await("openConfirmation")[0])
    }

    @Test
    fun backOnThePasscodeStepReturnsToThePayStep() {
        presenter.submitPayment(P2PDetails.PaymentDetails(BigDecimal("5"), null, null, null, friend, P2PMode.SEND_MONEY, null))
        // The log is cleared so the `showPayFragment` call from setup cannot satisfy the wait.
        // Going back returns the pay step with the amount of 5 kept.
        calls.clear()
        presenter.onBackPressed()
        assertEquals(0, BigDecimal("5").compareTo((await("showPayFragment")[0] as P2PDetails.PaymentDetails).amount))
    }
}
