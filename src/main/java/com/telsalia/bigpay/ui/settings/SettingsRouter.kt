/*
 * Declares the navigation targets that the settings screen can open, extending BaseRouter.
 * Implementations open each destination, some with an argument such as a blog URL, wallet balance,
 * deal ID or type of visit.
 */
package com.telsalia.bigpay.ui.settings

import screens.FlutterTypeOfVisitScreen
import mvp.BaseRouter

import java.math.BigDecimal

interface SettingsRouter: BaseRouter {
    fun openTermsAndConditions()
    fun openSupport()
    fun openBlog(urlBlog: String)
    fun openWalletBalance(walletBalance: BigDecimal)
    fun openTopUpSources(visible: Boolean)
    fun openDealDetail(dealID: String)
    fun openFeesAndCharges()
    fun openFlutterHome()
    fun openFlutterOther()
    fun openTypeOfVisit(typeOfVisit: FlutterTypeOfVisitScreen.TypeOfVisit)
    fun openFraudLock()
    fun openReferralRewards()
    fun openMyQrCode()
}
