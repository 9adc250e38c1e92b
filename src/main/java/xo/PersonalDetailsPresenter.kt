package xo

import account.ProfileManager
import com.telsalia.bigpay.ui.contributions.details.PersonalDetailsRouter
import com.telsalia.bigpay.ui.contributions.details.PersonalDetailsViewCallback
import mvp.BasePresenter
import sn.ChooserItem
import sn.PaymentData
import javax.inject.Inject

/**
 * The giver's details of a contribution, in two steps: personal details (with the source of the
 * funds, which must be picked) then the address; back from the address returns to the personal
 * step, back from there leaves. Both steps read the profile; the review follows the address.
 */
class PersonalDetailsPresenter @Inject constructor(
    private val profileManager: ProfileManager,
) : BasePresenter<PersonalDetailsViewCallback, PersonalDetailsRouter>() {

    private var paymentData: PaymentData? = null
    private var sourceOfFunds: ChooserItem? = null
    private var onAddressStep = false

    fun setPaymentData(paymentData: PaymentData) {
        this.paymentData = paymentData
    }

    override fun attachView(view: PersonalDetailsViewCallback) {
        super.attachView(view)
        val profile = profileManager.currentProfile() ?: return view.showError(view.getServerErrorMessage())
        if (onAddressStep) view.showAddressDetails(profile, profile.homeState.orEmpty()) else view.showPersonalDetails(profile)
        sourceOfFunds?.let { view.onSourceOfFundsSelected(it.name) }
    }

    fun onSourceOfFundsChosen(item: ChooserItem) {
        sourceOfFunds = item
        view?.onSourceOfFundsSelected(item.name)
    }

    fun onPersonalNextClicked() {
        if (sourceOfFunds == null) return
        val profile = profileManager.currentProfile() ?: return
        onAddressStep = true
        view?.showAddressDetails(profile, profile.homeState.orEmpty())
    }

    fun onAddressNextClicked() = router?.navigateToReview() ?: Unit

    fun onBackPressed() {
        val profile = profileManager.currentProfile()
        if (onAddressStep && profile != null) {
            onAddressStep = false
            view?.showPersonalDetails(profile)
            sourceOfFunds?.let { view?.onSourceOfFundsSelected(it.name) }
        } else {
            router?.closeScreen()
        }
    }
}
