package presenters

import com.leanplum.Leanplum
import com.leanplum.callbacks.InboxChangedCallback
import com.telsalia.bigpay.widgets.home_balance_view.BalanceToolbarRouter
import com.telsalia.bigpay.widgets.home_balance_view.BalanceToolbarViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The home balance toolbar: shows the inbox with a dot while a message is unread (kept up to date
 * as messages arrive, while the toolbar is shown), and opens rewards from the points button.
 */
class BalanceToolbarPresenter @Inject constructor() : BasePresenter<BalanceToolbarViewCallbacks, BalanceToolbarRouter>() {

    private val inboxChanged = object : InboxChangedCallback() {
        override fun inboxChanged() {
            view?.setInboxBadgeCount(unreadCount())
        }
    }

    private fun unreadCount(): Int = Leanplum.getInbox().allMessages().count { !it.isRead }

    override fun attachView(view: BalanceToolbarViewCallbacks) {
        super.attachView(view)
        Leanplum.getInbox().addChangedHandler(inboxChanged)
        view.showInboxIcon()
        view.setInboxBadgeCount(unreadCount())
    }

    /** The toolbar left its window: the inbox no longer keeps this presenter. */
    override fun detachView(view: BalanceToolbarViewCallbacks) {
        super.detachView(view)
        Leanplum.getInbox().removeChangedHandler(inboxChanged)
    }

    fun onPointsClicked() {
        router?.openRewards()
    }
}
