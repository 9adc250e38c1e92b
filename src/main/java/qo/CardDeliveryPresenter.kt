package qo

import account.ProfileManager
import api.ApiExecutor
import api.CardApi
import com.telsalia.bigpay.model.network.response.BigpayCardStatus
import com.telsalia.bigpay.model.network.response.CardDeliveryStatus
import com.telsalia.bigpay.ui.carddelivery.CardDeliveryRouter
import com.telsalia.bigpay.ui.carddelivery.CardDeliveryViewCallbacks
import mn.CardTrackingStatus
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The card on its way to the customer (the delivery screen and the home tab's delivery view): the
 * delivery stage, the address and the courier's tracking number, loaded from the server. Once the
 * card is in hand the customer goes on to activate it; a card activated elsewhere that still
 * waits for its PIN asks for the PIN, and an active card leads home.
 */
class CardDeliveryPresenter @Inject constructor(
    private val api: CardApi,
    private val executor: ApiExecutor,
    private val profileManager: ProfileManager,
) : BasePresenter<CardDeliveryViewCallbacks, CardDeliveryRouter>() {

    private var status: CardTrackingStatus? = null

    /** Loads the card's delivery and shows it. */
    fun onScreenStarted() {
        view?.showProgress(true)
        executor.enqueue(api.getDeliveryStatus()) { result ->
            view?.showProgress(false)
            result.onSuccess { show(it) }.onFailure { view?.setContinueEnabled(false) }
        }
    }

    private fun show(loaded: CardTrackingStatus) {
        status = loaded
        profileManager.setCardDeliveryStatus(loaded.deliveryStatus)
        val shown = view ?: return
        shown.showCardStatus(loaded.deliveryStatus)
        loaded.address?.takeIf { it.isNotBlank() }?.let { shown.showAddress(it) }
        if (loaded.isTracked) shown.showTrackingNumber(loaded.trackingNumber!!) else shown.hideCityLink()
        // The card can be activated once it has left the warehouse.
        shown.setContinueEnabled(loaded.deliveryStatus != CardDeliveryStatus.PENDING)
        when (loaded.cardStatus) {
            BigpayCardStatus.WAITING_FOR_PIN -> router?.openPinSetup(loaded.proxyNumber)
            BigpayCardStatus.ACTIVE_CARD -> router?.openActiveCardMain()
            else -> Unit
        }
    }

    /** "I have received my card": on to its activation. */
    fun onContinueClicked() {
        view?.showTapReceivedMessage()
        router?.openNextStep()
    }

    /** The delivery screen's own button to the activation. */
    fun onOpenEStartClicked() = onContinueClicked()

    /** The tracking number opens the courier's page, or the card's status when there is no page. */
    fun onTrackingNumberClicked() {
        val current = status ?: return
        val link = current.trackingLink
        if (!link.isNullOrBlank()) router?.openCityLink(link) else router?.openStatus(current)
    }

    /**
     * The card's PIN was set: the matching success screen follows (a replacement card, a new
     * cardholder who came with a referral, or any other new cardholder).
     */
    fun onPinCreated() {
        when {
            !profileManager.isNewCardholder() -> router?.openCardActivationDone()
            profileManager.hasUsedReferral() -> router?.openCardActivationSummary()
            else -> router?.openCardActivated()
        }
    }
}
