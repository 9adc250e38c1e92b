package br

import api.ApiExecutor
import api.TransactionsApi
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.p2pgif.ShowP2PGifRouter
import com.telsalia.bigpay.ui.p2pgif.ShowP2PGifViewCallbacks
import java.io.IOException
import javax.inject.Inject
import mvp.BasePresenter

/**
 * The pop-up of money received with a GIF: loads the transaction (shown once the view is there)
 * and closes when it can not be loaded.
 */
class ShowP2PGifPresenter @Inject constructor(
    private val api: TransactionsApi,
    private val executor: ApiExecutor,
) : BasePresenter<ShowP2PGifViewCallbacks, ShowP2PGifRouter>() {

    private var transaction: TransactionDetails? = null

    fun loadTransaction(transactionId: Long) {
        executor.enqueue(api.getTransactionDetails(transactionId)) { result ->
            result.onSuccess { loaded ->
                transaction = loaded
                view?.showTransaction(loaded)
            }.onFailure { error ->
                view?.let { it.showError(if (error is IOException) it.getNetworkErrorMessage() else it.getServerErrorMessage()) }
                router?.close()
            }
        }
    }

    override fun attachView(view: ShowP2PGifViewCallbacks) {
        super.attachView(view)
        transaction?.let { view.showTransaction(it) }
    }
}
