/*
 * Navigation calls for the balance toolbar, opening the fraud lock or rewards screens.
 */
package com.telsalia.bigpay.widgets.home_balance_view

import mvp.BaseRouter

/**
 * [BalanceToolbarView] routing calls
 */
interface BalanceToolbarRouter : BaseRouter {
    fun openFraudLock()
    fun openRewards()
}
