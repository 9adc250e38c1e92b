package confirmation

import analytics.AnalyticsTracker
import android.os.Bundle
import com.telsalia.bigpay.ui.payment.confirmation.PayConfirmationRouter
import com.telsalia.bigpay.ui.payment.confirmation.PayConfirmationViewCallbacks
import javax.inject.Inject
import mvp.BasePresenter

/**
 * The payment result screen: draws it once its view is first attached, then passes each button
 * on to where it leads (done: the main screen; view details: the transaction; pay: what the
 * top-up was for; retry: a new top-up, or for the first card top-up the documents status;
 * cancel: leave; chat: help).
 */
class PayConfirmationPresenter @Inject constructor() :
    BasePresenter<PayConfirmationViewCallbacks, PayConfirmationRouter>() {

    private var drawn = false

    override fun attachView(view: PayConfirmationViewCallbacks) {
        super.attachView(view)
        if (drawn) return
        drawn = true
        view.readResultFromIntent()
        view.hideLoading()
    }

    fun onDoneClicked() {
        router?.routeToMain()
    }

    fun onViewDetailsClicked() {
        router?.routeToTransactionDetails()
    }

    fun onPayClicked() {
        router?.routeToReceipt()
    }

    fun onCancelClicked() {
        router?.routeToHome()
    }

    fun onRetryClicked() {
        router?.routeToTopUp()
    }

    fun onRetryTopUpClicked() {
        router?.routeToTopUp()
    }

    fun onRetryOrderCardTopUpClicked() {
        router?.routeToSettings()
    }

    fun onChatWithUsClicked() {
        router?.openHelp()
    }

    /** A successful payment was shown: sent as an event with the screen's mode. */
    fun onSuccessShown() {
        val shown = view ?: return
        AnalyticsTracker.trackEvent("payment_success_shown", Bundle().apply { putInt("mode", shown.getRequestCode()) }, sendToLeanplum = true)
    }
}
