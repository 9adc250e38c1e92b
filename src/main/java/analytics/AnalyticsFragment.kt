package analytics

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.main.analytics.export.ExportStatusCallback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mainscreen.ActivityCardMainPagerCallbacks
import views.setVisible

/**
 * The analytics tab: the month whose spending is shown, with back stepping through the months
 * shown before, and the export of the user's transactions (asked of the host).
 */
class AnalyticsFragment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ActivityCardMainPagerCallbacks, ExportStatusCallback {

    private val months = ArrayList<Date>()
    private val monthText = TextView(context).apply { gravity = Gravity.CENTER }
    private val exportButton = Button(context).apply { setText(R.string.export_transactions) }
    private val progress = ProgressBar(context).apply { setVisible(false) }
    private var exportCallback: ExportTransactionsCallback? = null

    init {
        orientation = VERTICAL
        addView(monthText)
        addView(exportButton)
        addView(progress)
        exportButton.setOnClickListener { exportCallback?.onExportTransactions(this) }
        showMonth(Date())
    }

    /** The month shown. */
    val shownMonth: Date get() = months.last()

    fun setExportTransactionsCallback(callback: ExportTransactionsCallback?) {
        exportCallback = callback
    }

    /** Shows [month]; back returns to the month shown before. */
    fun showMonth(month: Date) {
        months.add(month)
        render()
    }

    fun canGoBack(): Boolean = months.size > 1

    fun goBack() {
        if (canGoBack()) {
            months.removeAt(months.size - 1)
            render()
        }
    }

    private fun render() {
        monthText.text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shownMonth)
    }

    override fun showExportStarted() {
        exportButton.isEnabled = false
    }

    override fun showExportReady() {
        exportButton.isEnabled = true
    }

    override fun hideExportDialog() {
        exportButton.isEnabled = true
    }

    override fun setLoadingIndicator(visible: Boolean) = progress.setVisible(visible)

    override fun onPageResumed(activity: Activity) = render()

    override fun onPause() = progress.setVisible(false)
}
