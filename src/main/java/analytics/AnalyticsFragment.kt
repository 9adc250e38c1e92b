package analytics

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import api.ApiExecutor
import api.TransactionsApi
import aq.MonthDate
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.response.CategoryGroup
import com.telsalia.bigpay.ui.main.analytics.AnalyticsChildViewRouter
import com.telsalia.bigpay.ui.main.analytics.AnalyticsView
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import mainscreen.ActivityCardMainPagerCallbacks
import pv.AmountFormatter
import sp.allTransactions
import util.DateUtils2
import utils.toServerDate
import xp.title

/**
 * The analytics tab: hosts [AnalyticsView] (the month's spending by category, its line and the
 * year chart) and routes it: back steps through the months shown before, a category opens its
 * transactions of the month, and the export is asked of the host.
 */
class AnalyticsFragment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ActivityCardMainPagerCallbacks, AnalyticsChildViewRouter {

    @Inject lateinit var presenter: rp.HomeTransactionsDao
    @Inject lateinit var export: rp.ExportTransactionsCallback
    @Inject lateinit var api: TransactionsApi
    @Inject lateinit var executor: ApiExecutor

    private val months = ArrayList<Date>()
    val analyticsView: AnalyticsView

    init {
        orientation = VERTICAL
        BigPayApp.component(context).inject(this)
        analyticsView = AnalyticsView(context).also { it.setRouter(this) }
        addView(analyticsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        showMonth(Date())
    }

    /** The month shown. */
    val shownMonth: Date get() = months.last()

    fun setExportTransactionsCallback(callback: ExportTransactionsCallback?) {
        export.host = callback
    }

    /** Shows [month]; back returns to the month shown before. */
    fun showMonth(month: Date) {
        months.add(month)
        load()
    }

    fun canGoBack(): Boolean = months.size > 1

    fun goBack() {
        if (canGoBack()) {
            months.removeAt(months.size - 1)
            load()
        }
    }

    private fun load() {
        val calendar = Calendar.getInstance().apply { time = shownMonth }
        presenter.loadMonth(MonthDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)))
    }

    override fun navigateBack() = goBack()

    /** The month is the page's filter: its picker opens. */
    override fun openFilters() {
        analyticsView.findViewById<View>(R.id.picker).performClick()
    }

    /** The transactions of [monthForDisplay] in the month of [categoryDate], from the server. */
    override fun openCategoryForDate(monthForDisplay: CategoryGroup, categoryDate: Date) {
        val from = DateUtils2.startOfMonth(categoryDate).toServerDate()
        executor.allTransactions(api, from, DateUtils2.endOfMonth(categoryDate).toServerDate(), monthForDisplay.name) { result ->
            result.onSuccess { transactions ->
                AlertDialog.Builder(context)
                    .setTitle(monthForDisplay.title())
                    .setItems(transactions.map { "${it.description.orEmpty()}  ${AmountFormatter.getBalanceAmountString(it.billingAmount)}" }.toTypedArray(), null)
                    .setPositiveButton(R.string.close, null)
                    .show()
            }.onFailure { analyticsView.showErrorDialog() }
        }
    }

    override fun onPageResumed(activity: Activity) = analyticsView.onResume()

    override fun onPause() = analyticsView.onPause()
}
