/*
 * Updates the points header accepts: tier badge, action-button visibility and text (a string
 * resource id), AirAsia status visibility, and the points amount.
 */
package com.telsalia.bigpay.ui.main.homeheader.points

import com.telsalia.bigpay.model.network.response.AirAsiaTier
import java.math.BigDecimal
import mvp.ViewCallbacks

interface HomePointsViewCallbacks : ViewCallbacks {

    fun showAaTier(aaTier: AirAsiaTier)

    fun showPointsActionButton()

    fun setPointsActionText(stringRes: Int)

    fun setAirAsiaStatusVisible(show: Boolean)

    fun hidePointsActionButton()

    fun setPointsAmount(points: BigDecimal)

}
