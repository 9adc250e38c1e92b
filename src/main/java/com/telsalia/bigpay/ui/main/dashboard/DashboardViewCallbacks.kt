/*
 * Lists everything the dashboard presenter can ask its screen to do: show the balance and points,
 * show paged activity and loyalty lists, and handle banners, prompts, loading and offline states.
 * It extends NetworkView for network error handling and redeclares showProgress as an override.
 * Many states come in two forms, a show/hide pair and a set...Visibility(Boolean) call, so callers
 * may use either one.
 */
package com.telsalia.bigpay.ui.main.dashboard

import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemDb
import com.telsalia.bigpay.model.network.response.LoyaltyPointTransaction
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import bo.Friend
import bq.AccountInfo
import java.math.BigDecimal
import jn.DashboardState
import n20.StateSubscription
import com.telsalia.bigpay.model.network.response.Category
import sn.Recipient
import sv.GestureType
import t1.PagedResult

interface DashboardViewCallbacks : NetworkView {

    fun setRefreshing(refreshing: Boolean)

    fun showBalance(availableBalance: BigDecimal)

    fun hideLoadingIndicator()

    fun setPointsLoading(pointsLoading: Boolean)

    /**
     * Takes a PagedResult, so the view receives one page of loyalty transactions rather than the
     * full history.
     */
    fun showLoyaltyPointTransactions(transactions: PagedResult<LoyaltyPointTransaction>)

    fun showBalanceAndPoints(availableBalance: BigDecimal, bigPoints: BigDecimal)

    fun showEmptyState()

    fun setPromoVisibility(hasPromo: Boolean)

    fun showAccountInfo(accountInfo: AccountInfo)

    /**
     * Takes an onEnd callback, so any step that must wait for the fade belongs inside it and not
     * after this call.
     */
    fun animateBalanceVisibility(visible: Boolean, onEnd: () -> Unit)

    fun showLoadingIndicator()

    fun hideEmptyState()

    fun hideRefreshing()

    fun showRetry()

    fun clearActivityList()

    fun hideBanners()

    fun showBanners()

    fun hideTopUpRedDot()

    /**
     * Replaces the list with the first page; appendActivityItems adds later pages to it.
     */
    fun showActivityItems(results: PagedResult<ActivityItemDb>)

    fun hideActivityItems()

    fun showTransaction(firstRemittance: Recipient)

    fun showBadgeCount(badgeCount: Int)

    fun hideBalanceView()

    /**
     * Adds another page below the items already shown, and hasMoreElements tells the view whether
     * further pages may follow.
     */
    fun appendActivityItems(hasMoreElements: Boolean, moreResult: PagedResult<ActivityItemDb>)

    fun setActivityLoading(loading: Boolean)

    fun showConnectionBanner()

    fun hideConnectionBanner()

    /**
     * The rates map is keyed by Long, with Friend values, exactly as the signature declares.
     */
    fun updateCurrencyRates(rates: HashMap<Long, Friend>)

    override fun showProgress()

    fun showMessage(title: String, message: String)

    fun setTopUpEnabled(topUpEnabled: Boolean)

    fun hideProgress4()

    fun showTopUpPrompt()

    fun setBalanceLoading(balanceLoading: Boolean)

    fun showActivityEmptyText()

    fun showCategories(categories: List<Category>)

    fun refreshAll()

    fun showSignUpPrompt()

    fun hideSignUpPrompt()

    fun showOfflineMode()

    fun setOfflineMode(offline: Boolean)

    fun clearBanners()

    fun updateAccountInfo(accountInfo: AccountInfo)

    fun showRecentActivity()

    fun hideRecentActivity()

    fun showPointsPromo()

    fun hidePointsPromo()

    fun showLockedRemittance()

    fun hideLockedRemittance()

    fun showDashboardTitle()

    fun hideDashboardTitle()

    fun showWelcome(gestureType: GestureType)

    fun setWelcomeVisibility(visible: Boolean)

    fun scrollToTop()

    /**
     * Passes each DashboardState to moved and returns a StateSubscription, which the caller keeps
     * for as long as it wants updates.
     */
    fun subscribeToState(moved: (DashboardState) -> Unit): StateSubscription

    fun showLogoutPrompt()

    fun hideLogoutPrompt()

    /**
     * The show flag and the low_balance text arrive together, so one call can both toggle the
     * warning and set its wording.
     */
    fun showWarning(show: Boolean, low_balance: String)

    fun refreshPoints()

    fun showTierStatus()

    fun hideTierStatus()

    fun showGreeting(string: String)

    fun showCurrencyPicker()

    fun hideCurrencyPicker()

    fun showFeatureTour()

    /**
     * Like animateBalanceVisibility, any work that depends on the animation finishing goes in
     * onEnd.
     */
    fun animateBannerVisibility(visible: Boolean, onEnd: () -> Unit)

    fun setBalanceViewVisibility(visible: Boolean)

    fun setBannersVisibility(visible: Boolean)

    fun setTextForEmptyActivityItemsView(visible: Boolean)

    fun setTopUpRedDotVisibility(visible: Boolean)
}
