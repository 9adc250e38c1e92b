/*
 * Points-header navigation: AirAsia account linking or the AirAsia website.
 */
package com.telsalia.bigpay.ui.main.homeheader.points

import mvp.BaseRouter

interface HomePointsRouter : BaseRouter {

    fun openLinkAirAsia()

    fun openAirAsiaWebsite()
}
