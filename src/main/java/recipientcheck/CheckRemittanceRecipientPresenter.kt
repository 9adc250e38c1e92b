package recipientcheck

import com.telsalia.bigpay.ui.payment.remittances.checkrecipient.CheckRemittanceRecipientRouter
import javax.inject.Inject

/**
 * The pop-up shown while the server checks a new recipient before the transfer goes out: OK
 * takes the user home, where the transfer shows up once the check is done. The pop-up is both
 * the view and the router; it is held only while it is started.
 */
class CheckRemittanceRecipientPresenter @Inject constructor() {

    private var router: CheckRemittanceRecipientRouter? = null

    fun attachView(screen: CheckRemittanceRecipientRouter) {
        router = screen
    }

    fun detachView(screen: CheckRemittanceRecipientRouter) {
        if (router === screen) router = null
    }

    fun subscribe(screen: CheckRemittanceRecipientRouter) = attachView(screen)

    fun unsubscribe(screen: CheckRemittanceRecipientRouter) = detachView(screen)

    fun onOkClicked() {
        router?.openActiveCardMain()
    }
}
