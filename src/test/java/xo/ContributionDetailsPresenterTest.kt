/*
 * Runs ContributionDetailsPresenter against the fake server of SignedIn with a 50.00 balance for
 * user-1. One object serves as both view and router. It logs the calls of interest as short
 * strings in said and keeps the PaymentData handed to recipient details in paid. Setup attaches
 * it, initializes it with the recipient and waits for the balance. Each test then types an amount
 * and compares the tail of the log.
 */
package xo

import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import com.telsalia.bigpay.ui.contributions.details.ContributionDetailsCallbacks
import com.telsalia.bigpay.ui.contributions.details.ContributionDetailsRouter
import ln.ContributionRecipient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.RemittanceState
import sn.LocalCountry
import sn.PaymentData
import sn.TransferFeeType
import support.SignedIn
import support.awaitMain
import java.math.BigDecimal

/** The contribution's amount rules: balance and fee, the most one transfer carries, the employment step. */
@RunWith(RobolectricTestRunner::class)
class ContributionDetailsPresenterTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server
    /**
     * An ordered log; the assertions compare its last entries, so the order of the presenter's
     * callbacks matters.
     */
    private val said = ArrayList<String>()
    private var paid: PaymentData? = null

    private val screen = object : ContributionDetailsCallbacks, ContributionDetailsRouter {
        override fun showMinimumAmountError(localCountry: LocalCountry?) = Unit
        override fun setNextEnabled(enabled: Boolean) { said += "next $enabled" }
        override fun showNextButton() = Unit
        override fun showFooterLimit(limit: BigDecimal) { said += "limit $limit" }
        override fun showBalance(currentBalance: BigDecimal) { said += "balance $currentBalance" }
        override fun openLocalTransfer() = Unit
        override fun showNetworkError() { said += "network error" }
        override fun hideFooterMessage() = Unit
        override fun showFooterMessage(message: String) = Unit
        override fun showInsufficientBalance() { said += "insufficient" }
        override fun showDailyLimitDialog(dailyLimit: BigDecimal, possibleTransferAmount: BigDecimal, limitType: TransferFeeType, currencyCode: String) {
            said += "limit dialog $possibleTransferAmount"
        }
        override fun showExceededLimitDialog(limit: BigDecimal, limitType: TransferFeeType, currencyCode: String, possibleTransferAmount: BigDecimal) {
            said += "exceeded"
        }
        override fun navigateToRecipientDetails(country: LocalCountry, recipient: ContributionRecipient, paymentData: PaymentData) { paid = paymentData }
        override fun navigateToEmployment() { said += "employment" }
        override fun navigateToTopUp(amount: Double) { said += "top up $amount" }
        override fun showRemittanceFailure(error: ErrorResponse?) { said += "failure" }
        override fun showErrorDialog() = Unit
        override fun showError(errorMessage: String) = Unit
        override fun hideProgress() = Unit
        override fun getNetworkErrorMessage() = "network"
        override fun getServerErrorMessage() = "server"
        override fun showProgress() = Unit
        override fun setProgressVisibility(visible: Boolean) = Unit
        override fun getErrorMessage(errorCode: ErrorCode) = "error"
    }

    private val recipient = ContributionRecipient("Flood relief", "DNT0001", BigDecimal("10"),
        ContributionRecipient.Details("c-1", "MBB", "512345678901"))

    private lateinit var presenter: ContributionDetailsPresenter

    @Before
    fun signIn() {
        // Set before initialize so the presenter loads 50.00; the wait below matches the text only
        // because BigDecimal keeps both decimal places in toString.
        server.state.payments.balances["user-1"] = BigDecimal("50.00")
        presenter = BigPayApp.component(app).get(ContributionDetailsPresenter::class.java)
        presenter.attachView(screen)
        presenter.attachRouter(screen)
        presenter.initialize(recipient)
        awaitMain { "balance 50.00" in said }
    }

    @After
    fun close() = signedIn.close()

    /**
     * Reports the new amount before marking it valid; the tests read the log straight after,
     * without waiting.
     */
    private fun type(amount: Double) {
        presenter.onAmountChanged(amount)
        presenter.onAmountValidated(true)
    }

    @Test
    fun anAmountWithTheFeeOverTheBalanceAsksForATopUpOfWhatIsMissing() {
        // The next test shows a 1.00 fee, since 20.00 received costs 21.00. Here 50 + 1 exceeds
        // the 50.00 balance by 1, hence a top up of 1.0.
        type(50.0)
        assertEquals(listOf("insufficient", "next false"), said.takeLast(2))
        presenter.onTopUpClicked()
        assertEquals("top up 1.0", said.last())
    }

    @Test
    fun nextAsksForTheEmploymentFirstThenGoesOnWithTheAmountAndTheFee() {
        // 20 plus the fee is 21, within 50.00, so Next is enabled.
        type(20.0)
        assertEquals("next true", said.last())
        // No employment is stored for user-1 yet, so Next leads to the employment step instead of
        // the recipient details.
        presenter.onNextClicked()
        awaitMain { "employment" in said }

        server.state.remittance.employments["user-1"] = RemittanceState.Employment("o-1", "i-1", "AirAsia")
        // With an employment now on the server, the same click goes on and hands over the payment
        // data.
        presenter.onNextClicked()
        awaitMain { paid != null }
        assertEquals(BigDecimal("21.00"), paid!!.payAmount)
        assertEquals(BigDecimal("20.00"), paid!!.receiveAmount)
    }

    @Test
    fun anAmountOverTheMostOfATransferOffersTheMostTheBalanceAllowsInTheCausesSteps() {
        server.state.remittance.localMaxAmount = BigDecimal("30.00")
        // Initialized again so the presenter reads the new 30.00 maximum, which the footer shows
        // as its limit.
        presenter.initialize(recipient)
        awaitMain { "limit 30.00" in said }
        type(35.0)
        presenter.onNextClicked()
        // 35 is over the 30.00 maximum. The dialog is checked at once, without awaitMain, and its
        // amount prints as 30, so that amount does not carry the maximum's two decimal places.
        assertEquals("limit dialog 30", said.last())
    }
}
