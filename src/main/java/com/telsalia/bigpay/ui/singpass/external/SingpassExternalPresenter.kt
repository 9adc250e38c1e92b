package com.telsalia.bigpay.ui.singpass.external

import api.ApiExecutor
import api.SingpassApi
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The Singpass authorization: the server names the Singpass page for this customer, which the
 * screen opens (its browser view catches the redirect back). Without that page the screen shows
 * its error.
 */
class SingpassExternalPresenter @Inject constructor(
    private val api: SingpassApi,
    private val executor: ApiExecutor,
) : BasePresenter<SingpassExternalViewCallbacks, SingpassExternalRouter>() {

    /** Whether the page was opened already (a return to the screen does not open it again). */
    private var opened = false

    override fun attachView(view: SingpassExternalViewCallbacks) {
        super.attachView(view)
        if (opened) return
        opened = true
        executor.enqueue(api.getAuthorization()) { result ->
            result.onSuccess { this.view?.openInBrowser(it.url) }
                .onFailure {
                    opened = false
                    router?.showErrorDialog()
                }
        }
    }
}
