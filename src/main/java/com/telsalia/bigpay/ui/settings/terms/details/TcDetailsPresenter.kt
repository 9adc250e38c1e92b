package com.telsalia.bigpay.ui.settings.terms.details

import api.ApiExecutor
import api.SettingsApi
import com.telsalia.bigpay.model.network.response.TcDetailsData
import mvp.BasePresenter
import mvp.BaseRouter
import javax.inject.Inject

/**
 * One terms document: fetched from the region's server at the document's path, shown as HTML.
 * A document opened without a title (a link from another document) takes the title the server
 * gives it. A failed load says so with the network message.
 */
class TcDetailsPresenter @Inject constructor(
    private val api: SettingsApi,
    private val executor: ApiExecutor,
) : BasePresenter<TcDetailsViewCallback, BaseRouter>() {

    fun loadDetails(details: TcDetailsData) {
        view?.showProgress(true)
        executor.enqueue(api.getTermsDocument(details.path)) { result ->
            val screen = view ?: return@enqueue
            screen.showProgress(false)
            result.onSuccess { document ->
                if (details.title.isEmpty()) screen.setToolbarTitle(document.title)
                screen.showHtml(document.html)
            }.onFailure {
                screen.showError(screen.getNetworkErrorMessage())
            }
        }
    }
}
