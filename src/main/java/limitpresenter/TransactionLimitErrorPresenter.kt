package limitpresenter

import api.ApiExecutor
import api.TopUpApi
import com.telsalia.bigpay.ui.transactionlimit.TransactionLimitErrorRouter
import com.telsalia.bigpay.ui.transactionlimit.TransactionLimitErrorViewCallbacks
import javax.inject.Inject
import jn.TransactionLimitType.LimitAction
import mvp.BasePresenter

/**
 * The limit error screen's buttons: change the amount (back to the caller with the limit), view
 * the wallet (with its balance from the back end), go home, cancel. Confirming the message is
 * cancelling.
 */
class TransactionLimitErrorPresenter @Inject constructor(
    private val api: TopUpApi,
    private val executor: ApiExecutor,
) : BasePresenter<TransactionLimitErrorViewCallbacks, TransactionLimitErrorRouter>() {

    fun onActionClicked(action: LimitAction) {
        when (action) {
            LimitAction.CHANGE_AMOUNT -> router?.returnLimitResult()
            LimitAction.VIEW_WALLET -> executor.enqueue(api.getSources()) { result ->
                result.onSuccess { router?.openWalletInFlutter(it.balance) }
                    .onFailure { router?.cancelAndFinish() }
            }
            LimitAction.GO_HOME -> router?.openActiveCardMain()
            LimitAction.CANCEL -> router?.cancelAndFinish()
        }
    }

    fun onConfirm() {
        router?.cancelAndFinish()
    }
}
