package yp

import api.ApiExecutor
import api.CardApi
import com.telsalia.bigpay.ui.main.cardreplacement.CardReplacementRouter
import com.telsalia.bigpay.ui.main.cardreplacement.CardReplacementViewCallbacks
import mvp.BasePresenter
import nm.ProvinceManager
import pv.AmountFormatter2
import javax.inject.Inject

/**
 * The older card screen: ships a first card, or replaces the card (the contactless upgrade), to the
 * address on file. The order is confirmed with the passcode; a replacement is then placed with the
 * card API, the first card asks for the name to print on it.
 */
class ReplacementPresenter @Inject constructor(
    private val api: CardApi,
    private val executor: ApiExecutor,
    private val provinceManager: ProvinceManager,
) : BasePresenter<CardReplacementViewCallbacks, CardReplacementRouter>() {

    /** The address and the fee are shown again each time the screen shows (the address may have been edited). */
    override fun attachView(view: CardReplacementViewCallbacks) {
        super.attachView(view)
        view.showShipAddress(provinceManager.shippingAddress())
        executor.enqueue(api.getReplacementQuote()) { result ->
            result.onSuccess { this.view?.showReplacementDescription(AmountFormatter2.formatAmount(java.math.BigDecimal.valueOf(it.fee))) }
                .onFailure { this.view?.showErrorDialog() }
        }
    }

    fun onUpdateAddressClicked() {
        router?.openAddressEditor()
    }

    fun onConfirmClicked() {
        router?.openPasscode()
    }

    /** The passcode confirmed the replacement: it goes to the address on file. */
    fun onPasscodeSetForReplacement() {
        view?.showProgress()
        executor.enqueue(api.orderReplacement(emptyMap())) { result ->
            view?.hideProgress2()
            result.onSuccess { router?.openContactlessResult() }.onFailure { view?.showErrorDialog() }
        }
    }

    /** The passcode confirmed the first card: the name to print on it comes next. */
    fun onPasscodeSetForInitialCard() {
        router?.openNameOnCard()
    }

    fun onNameOnCardSet() {
        router?.openActiveCardMain()
    }
}
