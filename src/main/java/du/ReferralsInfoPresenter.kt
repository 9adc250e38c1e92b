package du

import api.ApiExecutor
import api.ReferralApi
import com.telsalia.bigpay.ui.settings.referralrewards.referralsinfo.ReferralsInfoRouter
import com.telsalia.bigpay.ui.settings.referralrewards.referralsinfo.ReferralsInfoView
import mvp.BasePresenter
import javax.inject.Inject

/**
 * How the user's referrals went: the friends who signed up with the code and those of them who
 * activated their card, loaded from the server each time the view attaches.
 */
class ReferralsInfoPresenter @Inject constructor(
    private val api: ReferralApi,
    private val executor: ApiExecutor,
) : BasePresenter<ReferralsInfoView, ReferralsInfoRouter>() {

    override fun attachView(view: ReferralsInfoView) {
        super.attachView(view)
        executor.enqueue(api.getStats()) { result ->
            val shown = this.view ?: return@enqueue
            result.onSuccess { shown.showCounts(it.usedCodes, it.activatedCards) }
                .onFailure { shown.showLoadError() }
        }
    }
}
