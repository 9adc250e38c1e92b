package presenters

import com.telsalia.bigpay.ui.splitbill.rejectRequest.RejectSplitBillViewFailedRouter
import javax.inject.Inject

/**
 * The screen that says rejecting a split bill request failed: retry goes back to the reject
 * screen (to send it again), cancel to the main screen.
 */
class HomeTransactionsDao @Inject constructor() {

    private var router: RejectSplitBillViewFailedRouter? = null

    fun attachView(router: RejectSplitBillViewFailedRouter) {
        this.router = router
    }

    fun detachView(router: RejectSplitBillViewFailedRouter) {
        if (this.router === router) this.router = null
    }

    fun retry() {
        router?.closeScreen()
    }

    fun cancel() {
        router?.openMainScreen()
    }
}
