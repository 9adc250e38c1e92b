/*
 * The landing country and date are set first; attachView then draws the screen and, the first
 * time, starts the rate request. The answer is kept in the presenter, so a view attached later is
 * drawn from it without asking the server again. What render shows is decided by three fields: a
 * rate, a failure, or neither, which means the request is still pending.
 */
package jo

import api.ApiExecutor
import api.ExchangeRateApi
import com.telsalia.bigpay.ui.abroadlanding.AbroadLandingRouter
import com.telsalia.bigpay.ui.abroadlanding.AbroadLandingView
import config.CurrencyConfig
import mvp.BasePresenter
import java.util.Currency
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The welcome-abroad pop-up: greets the user in the country they landed in, on the landing date,
 * and shows what one unit of that country's currency costs in the user's own currency, fetched
 * once from the server. Without a landing country, or when the rate cannot be had, the rate and
 * the actions are hidden.
 */
class AbroadLandingPresenter @Inject constructor(
    private val api: ExchangeRateApi,
    private val executor: ApiExecutor,
) : BasePresenter<AbroadLandingView, AbroadLandingRouter>() {

    private var landingCountry: String? = null
    private var timestamp: Date = Date()

    private var rate: Rate? = null
    private var loading = false
    private var failed = false

    private class Rate(val abroadCurrency: String, val localCurrency: String, val onlineValue: Double, val landingValue: Double)

    fun setLandingCountry(countryCode: String?) {
        /**
         * For example, "id" becomes "ID", the form the Indonesia check and the Locale lookups use.
         * An empty or blank code becomes null, and render then only hides the actions.
         */
        landingCountry = countryCode?.takeIf { it.isNotBlank() }?.uppercase()
    }

    fun setTimestamp(date: Date) {
        timestamp = date
    }

    override fun attachView(view: AbroadLandingView) {
        super.attachView(view)
        render(view)
        // A fetch starts only when no rate is held, none is in flight and none has failed. A view
        // attached again reuses that outcome.
        if (rate == null && !loading && !failed) loadRate()
    }

    fun onTipsClicked() {
        router?.openTips()
    }

    fun onCloseClicked() {
        router?.closeScreen()
    }

    private fun render(view: AbroadLandingView) {
        val country = landingCountry
        if (country == null) {
            view.hideActions()
            return
        }
        // The code is read as a region, so "ID" shows as "Indonesia" in English, whatever the
        // device language.
        view.showCountryName(Locale("", country).getDisplayCountry(Locale.ENGLISH))
        view.showDate(timestamp)
        if (country == INDONESIA) view.showIndonesiaTip()
        val shown = rate
        // A rate wins over a failure. With neither, the request has not answered yet, so loading
        // is shown.
        when {
            shown != null -> {
                view.hideLoading()
                view.showExchangeRate(shown.abroadCurrency, shown.onlineValue, shown.localCurrency, shown.landingValue)
            }
            failed -> {
                view.hideLoading()
                view.hideActions()
            }
            else -> view.showLoading()
        }
    }

    private fun loadRate() {
        val country = landingCountry ?: return
        val local = CurrencyConfig.instance.currencyCode()
        // Currency.getInstance throws for a region it has no currency for; runCatching turns that
        // into null.
        val abroad = runCatching { Currency.getInstance(Locale("", country)).currencyCode }.getOrNull()
        // No request is made without a home currency, without a currency for the country, or when
        // both are the same. Each of these counts as a failure, which hides the actions.
        if (local.isEmpty() || abroad == null || abroad == local) {
            failed = true
            view?.let { render(it) }
            return
        }
        loading = true
        // The amount asked for is 1.0 at the landing date. The callback clears loading, records
        // the rate or the failure, then redraws only a view still attached.
        executor.enqueue(api.getExchangeRate(local, abroad, ONE_UNIT, pv.format(timestamp))) { result ->
            loading = false
            result.onSuccess { answer ->
                rate = Rate(abroad, local, answer.transactionAmount, answer.billingAmount)
            }.onFailure {
                failed = true
            }
            view?.let { render(it) }
        }
    }

    companion object {
        private const val INDONESIA = "ID"
        private const val ONE_UNIT = 1.0
    }
}
