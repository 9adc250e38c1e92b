package fq

import bq.AccountInfo
import com.telsalia.bigpay.ui.main.homeheader.UserStatsViewCallbacks
import javax.inject.Inject
import mvp.BasePresenter
import mvp.BaseRouter

/**
 * The home header's stats: once the account is known ([setMode]) the header shows its balance; the
 * BIG Points view is the one the home page opens on request.
 */
class UserStatsPresenter @Inject constructor() : BasePresenter<UserStatsViewCallbacks, BaseRouter>() {

    /** The account the header stands for; null before the home's first answer. */
    var mode: AccountInfo? = null
        private set

    fun setMode(mode: AccountInfo) {
        val first = this.mode == null
        this.mode = mode
        if (first) show()
    }

    /** The header is shown: the balance of a known account. */
    fun show() {
        if (mode != null) view?.showBalanceView()
    }
}
