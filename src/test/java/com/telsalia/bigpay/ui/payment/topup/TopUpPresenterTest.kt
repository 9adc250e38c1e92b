/*
 * Drives the top-up presenter against the signed-in fake server, with one dynamic proxy acting as
 * both its view and its router. Each call on the proxy is recorded, and tests wait on the main
 * looper for a named call, then read the arguments of its latest occurrence. Card tests wait for
 * the payment-method list stage before adding a card, then check what the screen got and the
 * server's balance.
 */
package com.telsalia.bigpay.ui.payment.topup

import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import et.TopUpPresenter
import et.TopUpStage
import java.lang.reflect.Proxy
import java.math.BigDecimal
import jn.AmountError
import jn.TransactionLimitType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import x3.ScannedCard
import support.SignedIn
import support.awaitMain

/** The top-up's steps through its presenter (the screen joins the build with the home-screen cycle). */
@RunWith(RobolectricTestRunner::class)
class TopUpPresenterTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server
    /**
     * Method name and arguments of each proxy call, in arrival order; JUnit builds a new instance
     * per test, so each test starts empty.
     */
    private val calls = ArrayList<Pair<String, Array<out Any?>>>()

    /** The screen as the presenter sees it: view and router at once, noting each call. */
    private val screen = Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(TopUpViewCallbacks::class.java, TopUpRouter::class.java)) { _, method, args ->
        calls.add(method.name to (args ?: emptyArray()))
        // Answers by return type: a stage call gets an empty amount stage, a String call "error",
        // a primitive boolean false, since a proxy returning null there fails on unboxing, and
        // anything else, void included, null.
        when (method.returnType) {
            TopUpStage::class.java -> TopUpStage.Amount("")
            String::class.java -> "error"
            java.lang.Boolean.TYPE -> false
            else -> null
        }
    }

    private lateinit var presenter: TopUpPresenter

    @Before
    fun signIn() {
        presenter = BigPayApp.component(app).createPresenterDefault()
        // The one proxy is attached as view and as router, so both kinds of call land in the same
        // list.
        presenter.attachView(screen as TopUpViewCallbacks)
        presenter.attachRouter(screen as TopUpRouter)
    }

    @After
    fun stop() = signedIn.close()

    /**
     * Waits until the named call has been recorded at least once, then returns the arguments of
     * its most recent occurrence.
     */
    private fun await(name: String): Array<out Any?> {
        awaitMain { calls.any { it.first == name } }
        return calls.last { it.first == name }.second
    }

    private fun shownStage(): TopUpStage = calls.last { it.first == "showPaymentMethod" }.second[0] as TopUpStage

    /**
     * The any check runs first so shownStage, which throws when no stage exists yet, is only
     * reached once one has been shown.
     */
    private fun awaitStage(stage: Class<out TopUpStage>) =
        awaitMain { calls.any { it.first == "showPaymentMethod" } && stage.isInstance(shownStage()) }

    @Test
    fun topUpFromANewCardCreditsTheWalletAndEndsOnTheSuccessScreen() {
        presenter.init(0.0)
        presenter.setAmount("50.00")
        awaitStage(TopUpStage.PaymentMethodList::class.java)

        presenter.onAddCardRequested()
        // Checked without waiting, so onAddCardRequested must show the card input stage within the
        // call itself.
        assertTrue(shownStage() is TopUpStage.CardInput)
        presenter.onCardFilled(ScannedCard("4111111111111111", "12", "39", "123"), TopUpSourceCard.CardFundType.DEBIT_CARD)

        val transaction = await("showTopUpSuccess")[0] as Transaction
        assertEquals(0, BigDecimal("50.00").compareTo(transaction.amount))
        assertEquals(0, BigDecimal("50.00").compareTo(server.state.payments.balance("user-1")))
    }

    @Test
    fun anAmountTheWalletCanNotTakeOpensTheLimitScreen() {
        // Puts the wallet 20 below its limit, so a 100 top-up overshoots by 80 and the error
        // reports 20 remaining.
        server.state.payments.credit("user-1", server.state.payments.walletLimit - BigDecimal("20"))
        presenter.init(0.0)
        presenter.setAmount("100")

        val error = await("showTransactionLimitError")[0] as AmountError
        assertEquals(TransactionLimitType.WALLET_BALANCE_LIMIT, error.type)
        assertEquals(0, BigDecimal("20").compareTo(error.remainingAmount))
    }

    @Test
    fun anAmountBelowTheSmallestTopUpEndsOnTheAmountError() {
        presenter.init(0.0)
        presenter.setAmount("5")
        // The list stage is still reached with 5, so the small amount is refused only after the
        // card is filled, and nothing is credited.
        awaitStage(TopUpStage.PaymentMethodList::class.java)
        presenter.onAddCardRequested()
        presenter.onCardFilled(ScannedCard("4111111111111111", "12", "39", "123"), null)

        assertEquals(ErrorCode.AMOUNT_IS_INVALID, await("showTopUpError")[0])
        assertEquals(0, BigDecimal.ZERO.compareTo(server.state.payments.balance("user-1")))
    }
}
