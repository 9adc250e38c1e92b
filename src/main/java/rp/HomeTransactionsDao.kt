/*
 * The analytics presenter is a singleton, so the chosen month survives view changes. loadMonth
 * stores the month and requests the category totals from its first to its last day. On the answer
 * it sums the volumes, turns each volume into a share of that sum, and hands the items, the
 * formatted total and a day count to the view. refresh re-applies the walkthrough flag from
 * preferences and reloads the month.
 */
package rp

import android.content.SharedPreferences
import api.ApiExecutor
import api.TransactionsApi
import aq.MonthDate
import com.telsalia.bigpay.model.network.response.CategoryGroup
import com.telsalia.bigpay.ui.main.analytics.AnalyticsChildViewRouter
import com.telsalia.bigpay.ui.main.analytics.AnalyticsViewCallbacks
import config.CurrencyConfig
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import mvp.BasePresenter
import pv.AmountFormatter
import utils.toServerDate
import xp.AnalyticsItem

/**
 * The analytics page: the spending of the chosen month by category (GET transactions/categories),
 * its total, and the walkthrough shown until the user skips or finishes it.
 */
@Singleton
class HomeTransactionsDao @Inject constructor(
    private val api: TransactionsApi,
    private val executor: ApiExecutor,
    private val preferences: SharedPreferences,
    private val export: ExportTransactionsCallback,
) : BasePresenter<AnalyticsViewCallbacks, AnalyticsChildViewRouter>() {

    /**
     * Starts at the current month; month.month is compared with Calendar.MONTH below, so it keeps
     * Calendar's zero-based numbering.
     */
    private var month = Calendar.getInstance().let { MonthDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH)) }

    fun isExportInProgress(): Boolean = export.inProgress

    /** Shows the walkthrough until it is done, and the chosen month. */
    fun refresh() {
        if (preferences.getBoolean(WALKTHROUGH_DONE, false)) view?.hideLoading() else view?.showEmptyState()
        loadMonth(month)
    }

    fun loadMonth(month: MonthDate) {
        this.month = month
        // The month is stored even with no view attached, so a later refresh loads it.
        val view = view ?: return
        view.showMonthTotals(month.year, month.month)
        view.setProgressVisibility(true)
        val days = Calendar.getInstance().apply { time = month.toDate() }
        val from = days.time.toServerDate()
        // Moves to the month's last day (28 to 31), so the request spans the whole month.
        days.set(Calendar.DAY_OF_MONTH, days.getActualMaximum(Calendar.DAY_OF_MONTH))
        val lastDay = days.time
        executor.enqueue(api.getCategories(from, lastDay.toServerDate())) { result ->
            val shown = this.view ?: return@enqueue
            // Ignores an answer for a month the user has already left, so a slow earlier request
            // cannot overwrite the newer month's figures.
            if (month != this.month) return@enqueue
            shown.setProgressVisibility(false)
            result.onSuccess { categories ->
                val total = categories.fold(BigDecimal.ZERO) { sum, category -> sum + category.volume }
                // Each share is rounded half-up to one decimal: volumes 1 and 2 give 33.3 and
                // 66.7. A zero total gives 0 for every share instead of dividing by zero.
                val items = ArrayList(categories.map { category ->
                    val percent = if (total.signum() == 0) 0f else
                        category.volume.multiply(BigDecimal(100)).divide(total, 1, RoundingMode.HALF_UP).toFloat()
                    AnalyticsItem(category.group, category.volume, percent)
                })
                shown.showAnalytics(items)
                shown.showDateRange(AmountFormatter.getBalanceAmountString(total), CurrencyConfig.currencyCode())
                val today = Calendar.getInstance()
                val current = today.get(Calendar.YEAR) == month.year && today.get(Calendar.MONTH) == month.month
                // For the current month the day count is today's day of the month; for any other
                // month it is that month's last day, taken from the calendar set above.
                shown.showDayTotal(month.toDate(), if (current) today.get(Calendar.DAY_OF_MONTH) else days.get(Calendar.DAY_OF_MONTH))
            }.onFailure { shown.showLoading() }
        }
    }

    /** Opens the transactions of [category] in the month of [date]. */
    fun loadCategory(category: CategoryGroup, date: Date) {
        router?.openCategoryForDate(category, date)
    }

    /**
     * Skipping records the same preference flag as finishing, so the walkthrough does not come
     * back either way.
     */
    fun skipWalkthrough() = completeWalkthrough()

    fun completeWalkthrough() {
        preferences.edit().putBoolean(WALKTHROUGH_DONE, true).apply()
        view?.hideLoading()
    }

    private companion object {
        const val WALKTHROUGH_DONE = "analytics_walkthrough_done"
    }
}
