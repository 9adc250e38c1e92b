/*
 * Shows the reward the user earns per referral. Each attach reuses the amount from an earlier
 * successful load, or else asks the server for it and keeps it; a failed load shows the view's
 * network error message.
 */
package bu

import api.ApiExecutor
import api.ReferralApi
import com.telsalia.bigpay.ui.settings.referralrewards.ReferralRewardsView
import com.telsalia.bigpay.ui.settings.referralrewards.referralsinfo.ReferralRewardsRouter
import mvp.BasePresenter
import javax.inject.Inject

/** The referral rewards screen: what the user earns for each friend who signs up with their code. */
class ReferralRewardsPresenter @Inject constructor(
    private val api: ReferralApi,
    private val executor: ApiExecutor,
) : BasePresenter<ReferralRewardsView, ReferralRewardsRouter>() {

    private var rewardAmount: Double? = null

    override fun attachView(view: ReferralRewardsView) {
        super.attachView(view)
        // The return ends attachView once the kept amount is shown, so no request is made. The
        // amount stays null until a load succeeds, so after a failure the next attach asks the
        // server again.
        rewardAmount?.let { return view.showRewardAmount(it) }
        executor.enqueue(api.getReferral()) { result ->
            result.onSuccess { referral ->
                rewardAmount = referral.rewardAmount
                // The answer may come after the view was detached or replaced, so it goes to the
                // current view, not the parameter.
                this.view?.showRewardAmount(referral.rewardAmount)
            }.onFailure {
                this.view?.let { it.showError(it.getNetworkErrorMessage()) }
            }
        }
    }
}
