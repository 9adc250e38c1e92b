/*
 * Display contract for the abroad landing screen, covering country, date, exchange rate, tip and
 * loading states in addition to what NetworkView requires.
 */
package com.telsalia.bigpay.ui.abroadlanding

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.util.Date

interface AbroadLandingView : NetworkView {
    fun showCountryName(countryName: String)

    fun showDate(date: Date)

    fun showIndonesiaTip()

    fun showExchangeRate(abroadCurrency: String, onlineCurrencyValue: Double, localCurrency: String, landingCurrencyValue: Double)

    fun hideActions()

    fun showLoading()

    fun hideLoading()
}
