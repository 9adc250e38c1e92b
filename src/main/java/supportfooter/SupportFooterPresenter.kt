package supportfooter

import com.telsalia.bigpay.ui.help.supportfooter.SupportFooterRouter
import com.telsalia.bigpay.ui.help.supportfooter.SupportFooterViewCallbacks
import mvp.BasePresenter
import support.ZendeskManager
import javax.inject.Inject

/**
 * The "still need help?" footer: opens the support chat, but only while the footer is shown
 * (between [resume] and [pause]), so a tap that lands as the screen goes away opens nothing.
 */
class SupportFooterPresenter @Inject constructor(
    private val zendeskManager: ZendeskManager,
) : BasePresenter<SupportFooterViewCallbacks, SupportFooterRouter>() {

    private var shown: SupportFooterViewCallbacks? = null

    fun resume(view: SupportFooterViewCallbacks) {
        shown = view
    }

    fun pause(view: SupportFooterViewCallbacks) {
        if (shown === view) shown = null
    }

    fun onChatClicked() {
        if (shown != null && shown === this.view) zendeskManager.startChat()
    }
}
