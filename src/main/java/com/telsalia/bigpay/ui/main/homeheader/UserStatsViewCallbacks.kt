/*
 * Calls the stats header accepts: switch between the balance and points panels, or report a points
 * error.
 */
package com.telsalia.bigpay.ui.main.homeheader

import mvp.ViewCallbacks

interface UserStatsViewCallbacks : ViewCallbacks {

    fun showBalanceView()

    fun showPointsView()

    fun showPointsError()
}
