package presenters

import com.leanplum.Leanplum
import com.leanplum.callbacks.InboxChangedCallback
import com.telsalia.bigpay.widgets.home_balance_view.BalanceToolbarRouter
import com.telsalia.bigpay.widgets.home_balance_view.BalanceToolbarViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The home balance toolbar: shows the inbox with a dot while a message is unread (kept up to date
 * as messages arrive), and opens rewards from the points button.
 */
class BalanceToolbarPresenter @Inject constructor() : BasePresenter<BalanceToolbarViewCallbacks, BalanceToolbarRouter>() {

    private val inboxChanged = object : InboxChangedCallback() {
        override fun inboxChanged() {
            view?.setInboxBadgeCount(unreadCount())
        }
    }

    init {
        Leanplum.getInbox().addChangedHandler(inboxChanged)
    }

    private fun unreadCount(): Int = Leanplum.getInbox().allMessages().count { !it.isRead }

    override fun attachView(view: BalanceToolbarViewCallbacks) {
        super.attachView(view)
        view.showInboxIcon()
        view.setInboxBadgeCount(unreadCount())
    }

    fun onPointsClicked() {
        router?.openRewards()
    }
}
