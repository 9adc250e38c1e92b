/*
 * Calls the presenter makes on the balance toolbar to push the points value, inbox badge state,
 * and visibility of the QR, inbox, DuitNow, points and rewards elements.
 */
package com.telsalia.bigpay.widgets.home_balance_view

import mvp.ViewCallbacks
import java.math.BigDecimal

/**
 * [BalanceToolbarView] callbacks
 */
interface BalanceToolbarViewCallbacks : ViewCallbacks {
    fun setPointsValue(points: BigDecimal)
    fun setInboxBadgeCount(count: Int)
    fun showQrCode()
    fun showInboxIcon()
    fun setDuitNowIconVisibility(visible: Boolean)
    fun setDuitNowRedDotVisibility(visible: Boolean)
    fun setPointsButtonVisibility(visible: Boolean)
    fun setRewardsButtonVisibility(visible: Boolean)
}
