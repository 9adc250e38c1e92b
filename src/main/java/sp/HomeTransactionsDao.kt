/*
 * Drives the analytics year chart: `loadData` first sends the view the selected year, the years it
 * can pick (the current one and two back) and a loading state. It then reads every transaction of
 * that year page by page and adds up the debit billing amounts into twelve month slots.
 * `onYearSelected` changes the year and loads again.
 */
package sp

import api.ApiExecutor
import api.TransactionsApi
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.main.analytics.barchart.YearBarChartViewCallbacks
import java.math.BigDecimal
import java.util.Calendar
import javax.inject.Inject
import mvp.BasePresenter
import mvp.BaseRouter
import pv.AmountFormatter

/**
 * The analytics page's year chart: what was spent in each month of the chosen year (from the
 * year's transactions, GET transactions), its total, and the years to choose from.
 */
class HomeTransactionsDao @Inject constructor(
    private val api: TransactionsApi,
    private val executor: ApiExecutor,
) : BasePresenter<YearBarChartViewCallbacks, BaseRouter>() {

    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    private var year = currentYear

    fun onYearSelected(year: Int) {
        this.year = year
        loadData()
    }

    fun loadData() {
        // With no attached view nothing is requested.
        val view = view ?: return
        val year = year
        view.setSelectedYear(year)
        // If the current year is Y, the list is Y, Y-1, Y-2, newest first.
        view.setAvailableYears((currentYear downTo currentYear - YEARS_BACK).toList())
        view.setLoadingIndicator(true)
        executor.allTransactions(api, "$year-01-01", "$year-12-31") { result ->
            val shown = this.view ?: return@allTransactions
            // The `year` captured before the request is compared with the selection now, so a late
            // reply for an earlier pick is dropped.
            if (year != this.year) return@allTransactions
            shown.setLoadingIndicator(false)
            result.onSuccess { transactions ->
                val months = MutableList(12) { BigDecimal.ZERO }
                transactions.filter { it.transferType == Transaction.TransferType.DEBIT }.forEach {
                    // `Calendar.MONTH` counts from 0 (January), so it indexes the twelve slots
                    // directly.
                    val month = Calendar.getInstance().apply { time = it.date }.get(Calendar.MONTH)
                    months[month] = months[month] + it.billingAmount
                }
                shown.showAmount(AmountFormatter.getBalanceAmountString(months.fold(BigDecimal.ZERO, BigDecimal::add)))
                // The chart gets a single series, labelled by the year.
                shown.showData(linkedMapOf(year.toString() to months))
            }.onFailure { shown.showError() }
        }
    }

    private companion object {
        const val YEARS_BACK = 2
    }
}
