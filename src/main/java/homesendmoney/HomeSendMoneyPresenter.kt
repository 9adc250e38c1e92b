package homesendmoney

import api.ApiExecutor
import api.FriendsApi
import bo.Friend
import com.telsalia.bigpay.ui.main.homeheader.sendmoney.HomeSendMoneyRouter
import com.telsalia.bigpay.ui.main.homeheader.sendmoney.HomeSendMoneyViewCallbacks
import javax.inject.Inject
import mvp.BasePresenter
import permissions.ActivityContext

/**
 * The home's send-money row: the user's BigPay friends from the server, first [ROW_SIZE] by name; a
 * tapped friend opens sending money to them.
 */
class HomeSendMoneyPresenter @Inject constructor(
    private val api: FriendsApi,
    private val executor: ApiExecutor,
) : BasePresenter<HomeSendMoneyViewCallbacks, HomeSendMoneyRouter>() {

    /** The screen the row is on. */
    var activityContext: ActivityContext? = null

    private val friends = HashMap<String, Friend>()

    fun load() {
        executor.enqueue(api.getFriends(0, ROW_SIZE)) { result ->
            result.onSuccess { page ->
                friends.clear()
                page.content.forEach { friends[it.userId.toString()] = it }
                view?.showItems(page.content.map { SendMoneyItem(it.userId.toString(), it.displayName.orEmpty()) })
            }
        }
    }

    fun onItemClick(item: SendMoneyItem) {
        friends[item.id]?.let { router?.openP2pTransfer(it) }
    }

    companion object {
        const val ROW_SIZE = 10
    }
}
