package yo

import api.ApiExecutor
import api.ContributionsApi
import com.telsalia.bigpay.ui.contributions.intro.ContributionsCallbacks
import com.telsalia.bigpay.ui.contributions.intro.ContributionsRouter
import ln.ContributionRecipient
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The contributions screen: first the campaign's intro (logo, title, description, pay button),
 * then, after pay, the list of causes to give to; back from the list returns to the intro. A cause
 * opens its details.
 */
class ContributionsPresenter @Inject constructor(
    private val api: ContributionsApi,
    private val executor: ApiExecutor,
) : BasePresenter<ContributionsCallbacks, ContributionsRouter>() {

    private var recipients: List<ContributionRecipient> = emptyList()
    private var showingList = false

    fun loadPayment(paymentId: String?) {
        view?.showProgress()
        executor.enqueue(api.getContributions(paymentId)) { result ->
            val view = view ?: return@enqueue
            view.hideProgress()
            result.onSuccess { contributions ->
                recipients = contributions.recipients
                view.showContributionComponents(contributions.components)
                view.showContributionRecipients(recipients)
                view.showDetails()
            }.onFailure {
                view.showError(view.getNetworkErrorMessage())
            }
        }
    }

    /** Pay on the intro: the causes show. */
    fun onPayClicked() {
        if (recipients.isEmpty()) return
        showingList = true
        view?.showList()
    }

    fun onRecipientClicked(recipient: ContributionRecipient) = router?.openContributionDetails(recipient) ?: Unit

    /** Back from the list returns to the intro (true: handled); from the intro it leaves the screen. */
    fun handleBackPress(): Boolean {
        if (!showingList) return false
        showingList = false
        view?.showDetails()
        return true
    }
}
