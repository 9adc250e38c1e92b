/*
 * Navigation from earn points: close, or open the help page.
 */
package com.telsalia.bigpay.ui.pointsexplanation

import mvp.BaseRouter

interface EarnPointsRouter : BaseRouter {
    fun close()

    fun openHelpPage()
}
