package loyalty

import api.ApiExecutor
import api.SettingsApi
import com.telsalia.bigpay.ui.pointsexplanation.EarnPointView
import com.telsalia.bigpay.ui.pointsexplanation.EarnPointsRouter
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The how-to-earn-points screen: loads the region's point rules and the user's AirAsia sync state
 * from the server, shows them once the screen is attached (again on each attach), and closes or
 * opens the help page on request. A failed load says so with the network message.
 */
class EarnPointPresenter @Inject constructor(
    private val api: SettingsApi,
    private val executor: ApiExecutor,
) : BasePresenter<EarnPointView, EarnPointsRouter>() {

    private var loaded: SettingsApi.LoyaltyRules? = null

    override fun attachView(view: EarnPointView) {
        super.attachView(view)
        loaded?.let { show(view, it) }
    }

    fun loadPointRules() {
        executor.enqueue(api.getLoyaltyRules()) { result ->
            result.onSuccess { rules ->
                loaded = rules
                view?.let { show(it, rules) }
            }.onFailure {
                view?.let { screen -> screen.showError(screen.getNetworkErrorMessage()) }
            }
        }
    }

    private fun show(view: EarnPointView, rules: SettingsApi.LoyaltyRules) {
        view.showPointRules(rules.rules)
        view.showSyncStatus(rules.airAsiaSync)
    }

    fun onHelpClicked() {
        router?.openHelpPage()
    }

    fun onCloseClicked() {
        router?.close()
    }
}
