package uo

import api.ApiExecutor
import api.CardApi
import com.telsalia.bigpay.ui.cardreplacement.replacecard.NewCardReplacementRouter
import com.telsalia.bigpay.ui.cardreplacement.replacecard.NewCardReplacementViewCallbacks
import mvp.BasePresenter
import sn.ChooserItem
import javax.inject.Inject

/**
 * Replacing the card, first step: the reason is picked; then, when the balance covers the
 * replacement fee, the order goes on to the delivery address, else the user tops up the missing
 * amount first.
 */
class NewCardReplacementPresenter @Inject constructor(
    private val api: CardApi,
    private val executor: ApiExecutor,
    private val order: ReplacementOrder,
) : BasePresenter<NewCardReplacementViewCallbacks, NewCardReplacementRouter>() {

    private var quote: CardApi.ReplacementQuote? = null

    /** The fee and balance are asked again each time the screen shows (a top-up may have happened). */
    override fun attachView(view: NewCardReplacementViewCallbacks) {
        super.attachView(view)
        order.reason?.let { view.showReason(it.name) }
        executor.enqueue(api.getReplacementQuote()) { result ->
            result.onSuccess {
                quote = it
                if (order.reason != null) updateSendButton()
            }.onFailure { this.view?.showErrorDialog() }
        }
    }

    fun onReasonClicked() {
        router?.openReasonChooser()
    }

    fun reasonSelected(reason: ChooserItem) {
        order.reason = reason
        view?.showReason(reason.name)
        view?.enableSendButton()
        updateSendButton()
    }

    private fun updateSendButton() {
        val current = quote ?: return
        view?.updateSendButton(current.balance < current.fee)
    }

    /** Tops up what the balance lacks for the fee. */
    fun proceedToTopup() {
        val current = quote ?: return
        router?.openTopUp(current.fee - current.balance)
    }

    fun startOrderProcess() {
        if (order.reason == null) return
        router?.openDeliveryAddress()
    }
}
