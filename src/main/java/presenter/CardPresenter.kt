package presenter

import account.ProfileManager
import api.ApiExecutor
import api.CardApi
import api.serverErrorCode
import com.telsalia.bigpay.model.network.response.BigpayCardStatus
import com.telsalia.bigpay.ui.confirmcard.ConfirmCardRouter
import com.telsalia.bigpay.ui.confirmcard.ConfirmCardViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * Activating the card that arrived: the security code printed on it (CVC) is sent; a card without
 * a PIN then gets one, and the success screen that fits the customer follows. A wrong code is
 * said so and cleared; after too many wrong codes only support can help.
 */
class CardPresenter @Inject constructor(
    private val api: CardApi,
    private val executor: ApiExecutor,
    private val profileManager: ProfileManager,
) : BasePresenter<ConfirmCardViewCallbacks, ConfirmCardRouter>() {

    private var sending = false

    fun submitCvv(cvv: String) {
        if (sending) return
        sending = true
        view?.showTapNextMessage()
        view?.showLoading()
        executor.enqueue(api.activateCard(mapOf("cvv" to cvv))) { result ->
            sending = false
            view?.hideLoading()
            result.onSuccess { card ->
                view?.showSuccess()
                if (card.cardStatus == BigpayCardStatus.WAITING_FOR_PIN) router?.openSetCardPin() else openActivated()
            }.onFailure { error ->
                when (error.serverErrorCode()) {
                    INVALID_CVV -> {
                        view?.clearCvcInput()
                        view?.showInvalidCvcError()
                    }
                    ATTEMPTS_EXCEEDED -> {
                        view?.clearCvcInput()
                        view?.showCvvAttemptLimitReached()
                    }
                    else -> view?.showFailure()
                }
            }
        }
    }

    /** The new card's PIN was set. */
    fun onPinSet() = openActivated()

    /** The Flutter part finished the activation. */
    fun onFlutterSuccess() = openActivated()

    /** A replacement card, a new cardholder who came with a referral, or any other new cardholder. */
    private fun openActivated() {
        when {
            !profileManager.isNewCardholder() -> router?.openCardActivatedAfterPin()
            profileManager.hasUsedReferral() -> router?.openCardActivatedReview()
            else -> router?.openCardActivatedScreen()
        }
    }

    private companion object {
        const val INVALID_CVV = "invalid_cvv"
        const val ATTEMPTS_EXCEEDED = "cvv_attempts_exceeded"
    }
}
