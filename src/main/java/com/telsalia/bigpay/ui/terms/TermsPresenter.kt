package com.telsalia.bigpay.ui.terms

import api.ApiExecutor
import api.SettingsApi
import mvp.BasePresenter
import mvp.BaseRouter
import javax.inject.Inject

/**
 * The sign-up terms: fetched from the region's server each time the screen attaches, shown as
 * HTML once they arrive. While they load the screen shows its progress; a failed load says so with
 * the network message.
 */
class TermsPresenter @Inject constructor(
    private val api: SettingsApi,
    private val executor: ApiExecutor,
) : BasePresenter<TermsViewCallbacks, BaseRouter>() {

    override fun attachView(view: TermsViewCallbacks) {
        super.attachView(view)
        loadTerms()
    }

    private fun loadTerms() {
        view?.setLoading(true)
        executor.enqueue(api.getTermsDocument(TERMS_PATH)) { result ->
            val screen = view ?: return@enqueue
            screen.setLoading(false)
            result.onSuccess { document -> screen.loadTerms(document.html) }
                .onFailure { screen.showError(screen.getNetworkErrorMessage()) }
        }
    }

    companion object {
        /** Where the region's server keeps the sign-up terms. */
        const val TERMS_PATH = "i/tc/terms.html"
    }
}
