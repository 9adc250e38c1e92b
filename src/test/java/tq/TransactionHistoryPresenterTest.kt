/*
 * Tests TransactionHistoryPresenter against transactions seeded into the server's home state for
 * user-1, the user SignedIn signs in. Screen implements both the view callbacks and the router,
 * keeps the last list passed to showItems, and records the calls that matter in order. The tests
 * cover paging, opening an item, hiding an item, switching to hidden transactions, an empty
 * history, a rejected session, and a page that loads before any screen is attached. Each test
 * waits with awaitMain on Screen's state, because the server answers on its own threads and
 * results reach the screen through the main looper.
 */
package tq

import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemDb
import com.telsalia.bigpay.model.network.models.recentactivity.LockedRemittanceTransactionItem
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionActivity
import com.telsalia.bigpay.ui.main.transactionhistory.TransactionHistoryRouter
import com.telsalia.bigpay.ui.main.transactionhistory.TransactionHistoryViewCallbacks
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.HomeState
import sn.LocalCountry
import sn.Recipient
import sv.GestureType
import t1.PagedResult
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class TransactionHistoryPresenterTest {
    private val signedIn = SignedIn()
    private val server = signedIn.server

    @After
    fun stop() = signedIn.close()

    /**
     * Most members are empty. The assertions rely only on calls, which names page sizes,
     * confirmations, opened ids and errors, and on shown.
     */
    private class Screen : TransactionHistoryViewCallbacks, TransactionHistoryRouter {
        var shown: List<ActivityItemDb>? = null
        val calls = ArrayList<String>()
        // shown is replaced by each page's items. The calls entry gives the list size and hasMore,
        // for example "items 20 more=true".
        override fun showItems(items: PagedResult<ActivityItemDb>) { shown = items.items; calls += "items ${items.size} more=${items.hasMore}" }
        override fun showHideConfirmation() { calls += "confirm hide" }
        override fun onListEmpty() {}
        override fun showUnhideConfirmation() { calls += "confirm unhide" }
        override fun hideRefreshing() {}
        override fun showNoResults() { calls += "no results" }
        override fun showCountyUnavailableAlert() {}
        override fun showRemittanceUnavailableMessage() {}
        override fun showRemittanceUnavailable() {}
        override fun showLoading() {}
        override fun showNoTransactions() { calls += "none" }
        override fun showForeignWorkerUnavailable() {}
        override fun navigateByGesture(gestureType: GestureType) {}
        override fun setHiddenTransactionFlow(hidden: Boolean) { calls += "hidden flow $hidden" }
        override fun showErrorDialog() { calls += "error" }
        override fun showError(errorMessage: String) {}
        override fun hideProgress() {}
        override fun getNetworkErrorMessage() = ""
        override fun getServerErrorMessage() = ""
        override fun showProgress() {}
        override fun setProgressVisibility(visible: Boolean) {}
        override fun getErrorMessage(errorCode: ErrorCode) = ""
        override fun openFlutterTransaction(activity: TransactionActivity, isZakat: Boolean) {}
        override fun openFilter(catalog: Recipient) {}
        override fun goBack() {}
        override fun openTransaction(transaction: Transaction, isCancellable: Boolean, displayDeclined: Boolean) { calls += "open ${transaction.id}" }
        override fun showLockedRemittance(lockedRemittanceTransactionItem: LockedRemittanceTransactionItem, catalog: Recipient, displayDeclined: Boolean) {}
        override fun showItem(country: LocalCountry, catalog: Recipient) {}
        override fun openTrip(timeStamp: java.util.Date, endTripParams: com.telsalia.bigpay.model.network.models.recentactivity.EndTripParams) {}
    }

    private fun presenter(screen: Screen) =
        signedIn.get(TransactionHistoryPresenter::class.java).also { it.attach(screen) }

    @Test
    fun theHistoryPagesNewestFirstAndAHiddenTransactionMovesToOutOfSight() {
        // Creates ids 1 to 25 for user-1, with zero-padded days so the timestamp strings sort in
        // id order. Each amount is -1.50 MYR.
        repeat(25) { i ->
            server.state.home.transactions += HomeState.Transaction(i + 1L, "user-1", "2026-11-%02dT10:00".format(i + 1), "Shop ${i + 1}", BigDecimal("-1.50"), "MYR")
        }
        // Belongs to user-2. Because the page sizes of 20 and 25 count only user-1's rows, id 99
        // never shows.
        server.state.home.transactions += HomeState.Transaction(99L, "user-2", "2026-11-30T10:00", "Not mine", BigDecimal.TEN, "MYR")
        val screen = Screen()
        val presenter = presenter(screen)
        presenter.loadTransactions()
        awaitMain { screen.shown != null }
        // The first page holds 20 of the 25 transactions and reports more, with newest first, so
        // id 25 heads the list.
        assertEquals("items 20 more=true", screen.calls.last())
        assertEquals(25L, screen.shown!!.first().data!!.id)

        // The second call fetches the remaining 5. showItems receives the accumulated 25, not just
        // the new page, and more becomes false.
        presenter.loadTransactions()
        awaitMain { screen.shown!!.size == 25 }
        assertEquals("items 25 more=false", screen.calls.last())

        // Opening runs synchronously, so the check follows without a wait.
        presenter.onItemSelected(screen.shown!!.first())
        assertEquals("open 25", screen.calls.last())

        // changeHiddenState only asks for confirmation. The item is hidden by onHideConfirmed,
        // after which the list drops to 24 and the server marks id 25 hidden.
        presenter.changeHiddenState(screen.shown!!.first(), true)
        assertEquals("confirm hide", screen.calls.last())
        presenter.onHideConfirmed(true)
        awaitMain { screen.shown!!.size == 24 }
        assertEquals(true, server.state.home.transactions.first { it.id == 25L }.hidden)

        // The hidden mode lists only hidden items, which here is just id 25.
        presenter.changeMode(TransactionHistoryPresenter.HistoryViewMode.HIDDEN_TRANSACTIONS)
        awaitMain { screen.shown!!.size == 1 }
        assertEquals(25L, screen.shown!!.single().data!!.id)
    }

    @Test
    fun anEmptyHistorySaysSoAndASignedOutUserGetsTheError() {
        val screen = Screen()
        val presenter = presenter(screen)
        presenter.loadTransactions()
        awaitMain { "none" in screen.calls }

        // Once every session is dropped, token-1 is unknown to the server, so the refresh fails
        // and the screen gets the error dialog.
        server.state.home.sessions.clear()
        presenter.refresh()
        awaitMain { "error" in screen.calls }
    }

    @Test
    fun aPageArrivingBeforeTheScreenAttachesIsShownWhenItDoes() {
        // A single hidden transaction, so the hidden view holds exactly one row.
        server.state.home.transactions += HomeState.Transaction(5L, "user-1", "2026-11-05T10:00", "Secret Shop", BigDecimal("-9.90"), "MYR", hidden = true)
        val presenter = signedIn.get(TransactionHistoryPresenter::class.java)
        presenter.changeMode(TransactionHistoryPresenter.HistoryViewMode.HIDDEN_TRANSACTIONS)
        // loadedItems fills even though no screen is attached.
        awaitMain { presenter.loadedItems.isNotEmpty() }

        val screen = Screen()
        presenter.attach(screen)
        // Attaching replays the current mode and then the page already loaded, in that order and
        // with no further calls.
        assertEquals(listOf("hidden flow true", "items 1 more=false"), screen.calls)
    }
}
