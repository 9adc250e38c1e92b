package outofsight

import com.telsalia.bigpay.ui.hiddentransactions.HiddenTransactionsRouter
import com.telsalia.bigpay.ui.hiddentransactions.HiddenTransactionsViewCallbacks
import javax.inject.Inject
import mvp.BasePresenter

/**
 * The hidden transactions screen: the list stays out of sight until the user proves it is them
 * with the passcode; leaving the screen hides it again.
 */
class OutOfSightPresenter @Inject constructor() :
    BasePresenter<HiddenTransactionsViewCallbacks, HiddenTransactionsRouter>() {

    /** Whether the hidden transactions are shown. */
    var isRevealed = false
        private set

    /** The screen is shown: the list appears as the last state left it. */
    fun resume(view: HiddenTransactionsViewCallbacks) {
        if (isRevealed) view.showHiddenTransactions() else view.hideHiddenTransactions()
    }

    /** The screen left the front: the list goes out of sight. */
    fun pause(view: HiddenTransactionsViewCallbacks) {
        isRevealed = false
    }

    /** Showing asks for the passcode first. */
    fun onShowRequested() {
        if (!isRevealed) router?.openPasscode()
    }

    fun onHideRequested() {
        isRevealed = false
        view?.hideHiddenTransactions()
    }

    fun onPasscodeSuccess() {
        isRevealed = true
        view?.showHiddenTransactions()
    }
}
