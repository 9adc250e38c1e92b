/*
 * View calls the main screen's presenter drives, covering splash, tutorial, card list, empty and
 * offline states, refresh, swipe and navigation visibility.
 */
package com.telsalia.bigpay.ui.main

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import model.OsSupportInfo

interface MainViewCallbacks: NetworkView {

    fun hideSplash()

    fun setRefreshEnabled(isEnabled: Boolean)

    fun setSwipeEnabled(isEnabled: Boolean)

    fun refreshCards()

    fun hideTutorial()

    fun setNavigationVisible(isVisible: Boolean)

    fun clearCards()

    fun showTutorial()

    fun setBalanceVisible(isVisible: Boolean)

    fun showCardList()

    fun showOfflineBanner()

    fun hideOfflineBanner()

    /**
     * The text is nullable, so implementations must handle a missing message.
     */
    fun showMessage(text: String?)

    fun hideCardList()

    fun showNoCards()

    fun hideNoCards()

    fun showRetry()

    fun showHomeState(osSupportInfo: OsSupportInfo)

    fun showLogoutPrompt()
}
