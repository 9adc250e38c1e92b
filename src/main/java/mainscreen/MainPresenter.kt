package mainscreen

import android.os.Build
import api.ApiExecutor
import api.BillsApi
import api.HomeApi
import api.VersionInfoRepository
import com.telsalia.bigpay.ui.main.MainRouter
import javax.inject.Inject
import model.VersionInfo
import mvp.BasePresenter
import publisher.GeneralNotificationPublisher
import tm.CategoryItem
import vr.MainDestinations
import wm.RemittanceTransfer

/**
 * The home screen's presenter: loads the user's home data, shows the pop-up or rating request the
 * screen was started with, and answers the tab bar, the settings drawer and the card pop-ups.
 */
class MainPresenter @Inject constructor(
    private val api: HomeApi,
    private val executor: ApiExecutor,
    private val versionInfoRepository: VersionInfoRepository,
    private val loginPrompts: api.LoginPromptsApi,
    private val billsApi: BillsApi,
    private val billReminders: GeneralNotificationPublisher,
) : BasePresenter<MainView, MainRouter>() {

    private var showRatePopup = false
    private var popupToShow: MainDestinations.MainDestination? = null
    private var paymentsSeen = false

    /** Whether the home data could not be loaded the last time. */
    var isOffline = false
        private set

    fun setShowRatePopup(show: Boolean) {
        showRatePopup = show
    }

    fun setPopupToShow(popup: MainDestinations.MainDestination?) {
        popupToShow = popup
    }

    /** The screen is built: the start-up pop-up or rating request runs once, then the home data loads. */
    fun onViewCreated() {
        loadHome()
        // A step the server still asks of the user after log-in (GET login/prompts): the first open one is shown.
        executor.enqueue(loginPrompts.getLoginPrompts()) { result -> result.getOrNull()?.firstOrNull()?.let { view?.showLoginPrompt(it) } }
    }

    override fun attachView(view: MainView) {
        super.attachView(view)
        if (!view.isDefaultFlowEnabled()) {
            popupToShow?.let { view.showPopup(it) }
            popupToShow = null
            if (showRatePopup) view.showRatingPopup()
            showRatePopup = false
        }
        versionInfoRepository.lastVersionInfo?.let { view.injectDependencies(it) }
        billReminders.consume()?.let { showBillsReminder(it.id) }
    }

    /** A bill reminder push kept for the screen: the pop-up asks to pay the saved bill it names. */
    private fun showBillsReminder(savedBillId: String) {
        executor.enqueue(billsApi.getSavedCompanies()) { result ->
            val due = result.getOrNull().orEmpty().filter { it.id == savedBillId }
            if (due.isNotEmpty()) view?.showBillsReminder(CategoryItem(due.map { RemittanceTransfer(it.customName ?: it.company.name) }))
        }
    }

    private fun loadHome() {
        executor.enqueue(api.getHome()) { result ->
            val view = view ?: return@enqueue
            result.onSuccess { home ->
                isOffline = false
                view.hideSplash()
                if (home.cards.isEmpty()) view.setSwipeEnabled(true) else view.setSwipeEnabled(false)
                view.setNavigationVisible(home.points > 0)
            }.onFailure {
                isOffline = true
                view.showNoInternetMessage()
            }
        }
    }

    fun onResume() {
        if (isOffline) loadHome()
    }

    fun onPause() {
        view?.setTabBarVisible(true)
    }

    fun onAnalyticsTabClicked() {
        view?.openAnalyticsTab()
    }

    fun onPaymentsTabClicked() {
        view?.openPaymentsTab()
    }

    /** The payments tab was seen: its red dot goes. */
    fun onPaymentsTabSelected() {
        paymentsSeen = true
        view?.setRefreshEnabled(false)
    }

    /** Leaving home hides the instalments bar, which belongs to the home list. */
    fun onNonHomeTabSelected() {
        view?.setBnplBarVisible(false)
    }

    /** The drawer closed after a setting changed: the home data is loaded again. */
    fun onSettingsClosed() = loadHome()

    /** The blocked-card pop-up was confirmed: the card tab shows what can be done. */
    fun onCardBlockedConfirmed() {
        view?.openCardTab()
    }

    /** A phone whose Android release will soon lose support is told so. */
    fun onVersionInfo(versionInfo: VersionInfo) {
        val osSupport = versionInfo.osSupportInfo ?: return
        if (osSupport.isDeprecated(Build.VERSION.SDK_INT) && !osSupport.isLockedDown(Build.VERSION.SDK_INT)) {
            view?.showHomeState(osSupport)
        }
    }
}
