/*
 * Lists where the card screen can navigate: help, freeze or replace card, card limits, activation,
 * PIN setup, transactions, a web URL, card settings and an FAQ question screen.
 */
package com.telsalia.bigpay.ui.main.yourcard

import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import mvp.BaseRouter

interface YourCardRouter : BaseRouter {

    fun openHelp()

    fun openFreezeCard()

    fun openReplaceCard()

    fun showCardLimits(isVirtual: Boolean)

    fun openCardActivation()

    fun openPinSetup()

    fun openTransactions()

    fun openWebUrl(url: String)

    fun openCardSettings()

    fun openQuestion(mode : GotQuestionActivity.FaqMode)

}
