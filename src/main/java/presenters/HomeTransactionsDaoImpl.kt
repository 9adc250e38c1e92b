package presenters

import api.ApiExecutor
import api.SplitBillApi
import com.telsalia.bigpay.model.network.request.NoteRejectSplitBill
import com.telsalia.bigpay.model.network.request.RejectSplitBillData
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.splitbill.rejectRequest.RejectSplitBillViewCallbacks
import com.telsalia.bigpay.ui.splitbill.rejectRequest.RejectSplitBillViewRouter
import javax.inject.Inject

/**
 * Turning down a split bill request that reached the user (the request's transaction): the screen
 * shows who asks and how much; once the user confirms, the back end is told, with the user's
 * note. Done leads to the main screen; a refusal or no answer to the failed screen.
 */
class HomeTransactionsDaoImpl @Inject constructor(
    private val api: SplitBillApi,
    private val executor: ApiExecutor,
) {
    private var callbacks: RejectSplitBillViewCallbacks? = null
    private var router: RejectSplitBillViewRouter? = null
    private var transaction: Transaction? = null
    private var rejecting = false

    fun attachCallbacks(callbacks: RejectSplitBillViewCallbacks) {
        this.callbacks = callbacks
    }

    fun detachCallbacks(callbacks: RejectSplitBillViewCallbacks) {
        if (this.callbacks === callbacks) this.callbacks = null
    }

    fun attachView(router: RejectSplitBillViewRouter) {
        this.router = router
    }

    fun detachView(router: RejectSplitBillViewRouter) {
        if (this.router === router) this.router = null
    }

    fun setTransaction(transaction: Transaction) {
        this.transaction = transaction
    }

    /** Shows the request: who asks, and the amount in its currency. */
    fun load() {
        val transaction = transaction ?: return
        val view = callbacks ?: return
        view.showRequest(transaction)
        view.showAmountConfirmation(transaction.amount ?: transaction.totalAmount, transaction.currency ?: transaction.totalCurrency)
    }

    /** Turns the request down with the user's [note]. */
    fun rejectRequest(note: String) {
        val transaction = transaction ?: return
        if (rejecting) return
        rejecting = true
        callbacks?.showProgressbar(true)
        val body = RejectSplitBillData(transaction.id.toString(), NoteRejectSplitBill(note))
        executor.enqueue(api.rejectSplitBill(body)) { result ->
            rejecting = false
            callbacks?.showProgressbar(false)
            result.onSuccess { router?.openMainScreen() }.onFailure { router?.openFailedScreen() }
        }
    }
}
