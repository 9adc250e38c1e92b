package lv

import api.ApiExecutor
import api.TermsApi
import com.telsalia.bigpay.ui.terms.genericterms.GenericTermsRouter
import com.telsalia.bigpay.ui.terms.genericterms.GenericTermsViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * Terms that changed and must be accepted before the app goes on: version 1 is the required
 * terms' wording, any other the generic one. Accepting is recorded on the server, then the app
 * starts again from its intro; the full terms and support stay reachable.
 */
class GenericTermsPresenter @Inject constructor(
    private val api: TermsApi,
    private val executor: ApiExecutor,
) : BasePresenter<GenericTermsViewCallbacks, GenericTermsRouter>() {

    private var termsVersion = 0
    private var accepting = false

    fun setTermsVersion(version: Int) {
        termsVersion = version
    }

    /** The screen shows the wording of its version while it is started. */
    fun subscribe(view: GenericTermsViewCallbacks) {
        if (termsVersion == REQUIRED_TERMS_VERSION) view.showRequiredTerms() else view.showGenericTerms()
    }

    /** The screen stopped: an acceptance still under way no longer moves it on. */
    fun unsubscribe(view: GenericTermsViewCallbacks) {
        if (this.view == null || this.view === view) accepting = false
    }

    fun acceptTerms() {
        if (accepting) return
        accepting = true
        view?.showProgress()
        executor.enqueue(api.acceptTerms(mapOf("version" to termsVersion.toString()))) { result ->
            val screen = view
            screen?.hideProgress()
            if (!accepting) return@enqueue
            accepting = false
            result.onSuccess { router?.openIntroAndFinish() }
                .onFailure { screen?.showError(screen.getNetworkErrorMessage()) }
        }
    }

    fun openSupport() {
        router?.openSupport()
    }

    fun openContent() {
        router?.openTerms()
    }

    private companion object {
        const val REQUIRED_TERMS_VERSION = 1
    }
}
