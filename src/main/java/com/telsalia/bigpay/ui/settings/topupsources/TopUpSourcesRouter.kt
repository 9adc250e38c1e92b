/*
 * Declares where the top-up sources screen can navigate, handing over the chosen source, the whole
 * source list or an account number, and lets the implementer close the screen.
 */
package com.telsalia.bigpay.ui.settings.topupsources

import fs.TopUpSources as TopUpSourceList

import java.math.BigDecimal

import fs.TopUpSource

import mvp.BaseRouter

interface TopUpSourcesRouter : BaseRouter {

    /**
     * Open source detail screen
     */
    fun openSourceDetail(source: TopUpSource)

    /**
     * Opens add source screen
     */
    fun openAddSource(sourceList: TopUpSourceList)

    fun openSourceSettings(source: TopUpSource)

    fun openAddCard()

    fun openAddBankAccount()

    fun openSourceVerification(source: TopUpSource)

    fun closeScreen()

    fun openTopUpAmount(accountNumber: BigDecimal)
}
