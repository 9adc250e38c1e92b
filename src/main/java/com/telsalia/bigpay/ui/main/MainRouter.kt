/*
 * Navigation calls the main screen's presenter makes: home, settings, login prompts, payment
 * details, card detail, category picker and promos.
 */
package com.telsalia.bigpay.ui.main

import com.telsalia.bigpay.model.network.response.CardData
import jn.LoginPrompt
import rt.Announcement
import tm.CategoryItem
import bnpl.BnplDestination as MainDestination
import mvp.BaseRouter

interface MainRouter : BaseRouter {

    fun showHomeScreen()

    fun openLoginPrompt(loginPrompt: LoginPrompt)

    /**
     * MainDestination is BnplDestination, imported under an alias.
     */
    fun openPaymentDetails(paymentDetailScreenParams: MainDestination.PaymentDetailParams)

    fun openSettings()

    fun showCardDetail(card: CardData, deepLinkTo: String)

    fun showCategoryPicker(paymentDetailsParam: CategoryItem)

    fun showPromo(announcementItem: Announcement)
}
