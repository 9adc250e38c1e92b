package com.telsalia.bigpay.widgets

import analytics.AnalyticsManager

/**
 * Gives views that are not injected (the form spinners) their analytics. The manager keeps no
 * state of its own, so each view may hold its own instance.
 */
object AnalyticsManagerFactory {
    fun create(): AnalyticsManager = AnalyticsManager()
}
