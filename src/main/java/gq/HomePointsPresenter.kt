package gq

import api.ApiExecutor
import api.SettingsApi
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.main.homeheader.points.HomePointsRouter
import com.telsalia.bigpay.ui.main.homeheader.points.HomePointsViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The home header's points: the user's BIG Points and whether their AirAsia account is linked,
 * both from the server. While they load the action button is hidden; unlinked, it then offers to
 * link the AirAsia account, linked, the AirAsia status shows and the button syncs the points again.
 */
class HomePointsPresenter @Inject constructor(
    private val api: SettingsApi,
    private val executor: ApiExecutor,
) : BasePresenter<HomePointsViewCallbacks, HomePointsRouter>() {

    /** Whether the AirAsia account is linked, as the server last said; null before it answered. */
    private var linked: Boolean? = null

    private var subscribed = false

    /** [view] shows the points from now on: they are loaded at once. */
    fun subscribe(view: HomePointsViewCallbacks) {
        subscribed = true
        load(view)
    }

    /** [view] no longer shows the points: answers still on their way are dropped. */
    fun unsubscribe(view: HomePointsViewCallbacks) {
        subscribed = false
    }

    /** The action button: links the AirAsia account when it is not linked, else loads the points again. */
    fun syncPoints() {
        if (linked == false) {
            router?.openLinkAirAsia()
        } else {
            view?.let { load(it) }
        }
    }

    private fun load(view: HomePointsViewCallbacks) {
        view.hidePointsActionButton()
        executor.enqueue(api.getPointsBalance()) { result ->
            result.onSuccess { points -> current()?.setPointsAmount(points.balance) }
        }
        executor.enqueue(api.getLoyaltyRules()) { result ->
            result.onSuccess { rules -> linked = rules.airAsiaSync }
            val current = current() ?: return@enqueue
            // A failed answer keeps what was known, so the button is there to try again.
            val isLinked = linked ?: false
            current.setAirAsiaStatusVisible(isLinked)
            current.setPointsActionText(if (isLinked) R.string.home_points_sync else R.string.home_points_link_airasia)
            current.showPointsActionButton()
        }
    }

    private fun current(): HomePointsViewCallbacks? = if (subscribed) view else null
}
