package zt

import api.ApiExecutor
import api.SettingsApi
import com.telsalia.bigpay.ui.settings.feesandcharges.remittance.RemittanceFeesViewCallbacks
import mvp.BasePresenter
import mvp.BaseRouter
import sn.Corridor
import javax.inject.Inject

/**
 * The remittance fees page: loads the fee of each destination from the server the first time the
 * page is attached (with the progress shown), and shows the list again on each later attach. A
 * failed load says so with the network message and is tried again on the next attach.
 */
class RemittanceFeesPresenter @Inject constructor(
    private val api: SettingsApi,
    private val executor: ApiExecutor,
) : BasePresenter<RemittanceFeesViewCallbacks, BaseRouter>() {

    private var corridors: List<Corridor>? = null
    private var loading = false

    override fun attachView(view: RemittanceFeesViewCallbacks) {
        super.attachView(view)
        val known = corridors
        if (known != null) view.showCorridors(known) else load()
    }

    private fun load() {
        if (loading) return
        loading = true
        view?.showProgress()
        executor.enqueue(api.getRemittanceFees()) { result ->
            loading = false
            view?.hideProgress()
            result.onSuccess { list ->
                corridors = list
                view?.showCorridors(list)
            }.onFailure {
                view?.let { screen -> screen.showError(screen.getNetworkErrorMessage()) }
            }
        }
    }
}
