package presentation

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.settings.SettingsRouter
import com.telsalia.bigpay.ui.settings.SettingsViewCallbacks
import config.CurrencyConfig
import events.PresenterEventListener
import mvp.BasePresenter
import screens.FlutterTypeOfVisitScreen.TypeOfVisit
import support.ZendeskManager
import utils.FeatureToggles
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * The settings list: which rows show (by the features the server switched on and the user's
 * region), which carry a red dot (a row the user has not opened yet), and where each row leads.
 * The view that attaches is its router too.
 */
class SettingsPresenter @Inject constructor(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val zendeskManager: ZendeskManager,
) : BasePresenter<SettingsViewCallbacks, SettingsRouter>() {

    private val eventListeners = CopyOnWriteArrayList<PresenterEventListener>()

    override fun attachView(view: SettingsViewCallbacks) {
        super.attachView(view)
        if (view is SettingsRouter) attachRouter(view)
        render()
    }

    fun addEventListener(listener: PresenterEventListener) {
        eventListeners.addIfAbsent(listener)
    }

    fun removeEventListener(listener: PresenterEventListener) {
        eventListeners.remove(listener)
    }

    /** Something the list shows may have changed: it is drawn again. */
    fun handlePresenterEvent() = render()

    /** The screen holding the list came back to the front: the list is drawn again. */
    fun onResume() = render()

    fun onDealsClicked() = online { markSeen(DEALS); router?.openTypeOfVisit(TypeOfVisit.DEALS) }

    fun onCashbackRewardsClicked() = online { markSeen(CASHBACK_REWARDS); router?.openTypeOfVisit(TypeOfVisit.CASHBACK_REWARDS) }

    fun onLimitsClicked() = online { markSeen(LIMITS); router?.openTypeOfVisit(TypeOfVisit.LIMITS) }

    fun onDuitNowClicked() {
        if (!isDuitNowRegion()) return view?.showFeatureDisabled() ?: Unit
        online { markSeen(DUIT_NOW); router?.openFlutterOther() }
    }

    fun onTopUpSourcesClicked() {
        router?.openTopUpSources(isDuitNowRegion())
    }

    fun onReferralRewardsClicked() {
        if (!FeatureToggles.isEnabled(REFERRAL_REWARDS)) return view?.showFeatureDisabled() ?: Unit
        online { router?.openReferralRewards() }
    }

    fun onMyQrCodeClicked() = online { router?.openMyQrCode() }

    fun onSecurityAndLegalClicked() = router?.openTermsAndConditions() ?: Unit

    fun onFeesAndChargesClicked() = router?.openFeesAndCharges() ?: Unit

    fun onSupportClicked() {
        zendeskManager.clearUnreadMessages()
        router?.openSupport()
        render()
    }

    fun onBlogClicked() = online { router?.openBlog(context.getString(R.string.settings_blog_url)) }

    private fun render() {
        val view = view ?: return
        val duitNow = isDuitNowRegion()
        view.setDealsVisible(FeatureToggles.isEnabled(DEALS))
        view.setDealsIconRedVisible(!isSeen(DEALS))
        view.setCashbackRewardsState(FeatureToggles.isEnabled(CASHBACK_REWARDS), !isSeen(CASHBACK_REWARDS))
        view.setLimitsState(FeatureToggles.isEnabled(LIMITS), !isSeen(LIMITS))
        view.setReferralRewardsVisible(FeatureToggles.isEnabled(REFERRAL_REWARDS))
        view.setDuitNowVisible(duitNow)
        view.setDuitNowIconRedVisible(duitNow && !isSeen(DUIT_NOW))
        view.setMyQrCodeMode(duitNow)
        view.setSupportUnreadMessageBubbleVisible(zendeskManager.unreadMessages > 0)
    }

    /** Runs [action] when the device is online; else the view says there is no connection. */
    private fun online(action: () -> Unit) {
        if (isOnline()) action() else view?.showNoInternetMessage()
    }

    private fun isOnline(): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** DuitNow is Malaysia's payment network: its rows show for Malaysian users only. */
    private fun isDuitNowRegion() = CurrencyConfig.country() == "MY"

    private fun isSeen(row: String) = preferences.getBoolean(SEEN_PREFIX + row, false)

    private fun markSeen(row: String) {
        if (isSeen(row)) return
        preferences.edit().putBoolean(SEEN_PREFIX + row, true).apply()
        render()
    }

    companion object {
        const val DEALS = "DEALS"
        const val CASHBACK_REWARDS = "CASHBACK_REWARDS"
        const val LIMITS = "LIMITS"
        const val REFERRAL_REWARDS = "REFERRAL_REWARDS"
        const val DUIT_NOW = "DUIT_NOW"
        private const val SEEN_PREFIX = "settings_seen_"
    }
}
