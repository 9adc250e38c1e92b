package presentation

import com.telsalia.bigpay.ui.payment.remittances.fulllistofsavedrecipients.FullListOfRecipientAlertRouter
import com.telsalia.bigpay.ui.payment.remittances.fulllistofsavedrecipients.FullListOfRecipientAlertViewCallbacks
import mvp.BasePresenter
import support.ZendeskManager
import javax.inject.Inject

/**
 * The alert shown when the saved-recipient list is full: "got it" closes it; "chat with us" opens
 * the support chat, and the alert closes behind it.
 */
class FullListPresenter @Inject constructor(
    private val zendeskManager: ZendeskManager,
) : BasePresenter<FullListOfRecipientAlertViewCallbacks, FullListOfRecipientAlertRouter>() {

    fun onGotItClicked() {
        router?.close()
    }

    fun onChatWithUsClicked() {
        zendeskManager.startChat()
        router?.close()
    }
}
