/*
 * Robolectric tests run two presenters against hand-written screens that log each call they
 * receive. The first test checks that hidden transactions appear only after a passcode and are
 * hidden again once the screen pauses and resumes. The second test checks how the bill reminder
 * reacts to one, several or no saved companies.
 */
package outofsight

import com.telsalia.bigpay.ui.bills.BillReminderPopUpCallbacks
import com.telsalia.bigpay.ui.bills.BillReminderPopUpRouter
import com.telsalia.bigpay.ui.hiddentransactions.HiddenTransactionsRouter
import com.telsalia.bigpay.ui.hiddentransactions.HiddenTransactionsViewCallbacks
import no.BillsReminderPresenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tm.CategoryItem
import wm.RemittanceTransfer

@RunWith(RobolectricTestRunner::class)
class HiddenTransactionsRulesTest {

    /**
     * Each callback appends a word to `calls`, so the assertions check the order of calls.
     */
    private class Screen : HiddenTransactionsViewCallbacks, HiddenTransactionsRouter {
        val calls = ArrayList<String>()
        override fun showHiddenTransactions() { calls += "show" }
        override fun hideHiddenTransactions() { calls += "hide" }
        override fun openPasscode() { calls += "passcode" }
    }

    @Test
    fun hiddenTransactionsShowOnlyAfterThePasscodeAndHideAgainWhenTheScreenIsLeft() {
        val presenter = OutOfSightPresenter()
        val screen = Screen()
        presenter.attach(screen)
        // Resuming hides the transactions first. A show request then opens the passcode instead of
        // showing them, giving ["hide", "passcode"].
        presenter.resume(screen)
        presenter.onShowRequested()
        assertEquals(listOf("hide", "passcode"), screen.calls)

        presenter.onPasscodeSuccess()
        assertEquals("show", screen.calls.last())

        // A pause followed by a resume hides them again, so a reveal does not outlast leaving the
        // screen.
        presenter.pause(screen)
        presenter.resume(screen)
        assertEquals("hide", screen.calls.last())
    }

    private class Popup : BillReminderPopUpCallbacks, BillReminderPopUpRouter {
        val calls = ArrayList<String>()
        /**
         * A single bill logs its company name, and a list logs only its size.
         */
        override fun showSingleBill(savedBillCompanyShort: RemittanceTransfer) { calls += "one ${savedBillCompanyShort.companyName}" }
        override fun showBills(companies: Array<RemittanceTransfer>) { calls += "list ${companies.size}" }
        override fun close() { calls += "close" }
        override fun navigateToPayBills() { calls += "pay" }
    }

    @Test
    fun theBillReminderNamesOneBillListsSeveralAndClosesWithoutAny() {
        // A fresh presenter and popup are built for each case so their calls never mix. Companies
        // are set before the view is attached, and `refreshState` makes the choice.
        fun shown(vararg names: String): List<String> {
            val presenter = BillsReminderPresenter()
            presenter.setSavedCompanies(CategoryItem(names.map { RemittanceTransfer(it) }))
            val popup = Popup()
            presenter.attachView(popup)
            presenter.refreshState(popup)
            return popup.calls
        }
        // One name gives "one TNB", three names give "list 3", and none gives "close".
        assertEquals(listOf("one TNB"), shown("TNB"))
        assertEquals(listOf("list 3"), shown("TNB", "Unifi", "Maxis"))
        assertEquals(listOf("close"), shown())
    }
}
