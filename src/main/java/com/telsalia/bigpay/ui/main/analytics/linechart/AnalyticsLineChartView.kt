/*
 * Draws a month's cumulative spending as one line. showMonth picks the month and the last day, and
 * refreshCurrentPage asks for that range's transactions. The answer becomes one entry per day, and
 * the view redraws it in onDraw. A request counter is shared between the call and its callback, so
 * only the newest answer sets entries.
 */
package com.telsalia.bigpay.ui.main.analytics.linechart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import api.ApiExecutor
import api.TransactionsApi
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.app.BigPayApp
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import sp.allTransactions

/**
 * The analytics page's line: what was spent in a month, added up day by day to the day shown,
 * from the month's transactions (GET transactions).
 */
class AnalyticsLineChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    @Inject lateinit var api: TransactionsApi
    @Inject lateinit var executor: ApiExecutor

    /** One point a day: x the day, y the spending up to it. */
    var entries: List<LineChartEntry> = emptyList()
        private set
    private var month: Date? = null
    private var lastDay = 0
    private var request = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.rgb(0x38, 0x84, 0xFF)
    }

    init {
        if (!isInEditMode) BigPayApp.component(context).inject(this)
    }

    /** Shows [month] to its day [day]; [page] 0 is the month itself. */
    fun showMonth(month: Date, day: Int, page: Int) {
        // page counts months back from the given date. For example, March with page 2 gives
        // January.
        this.month = Calendar.getInstance().apply { time = month; add(Calendar.MONTH, -page) }.time
        lastDay = day
        refreshCurrentPage()
    }

    fun refreshCurrentPage() {
        val month = month ?: return
        val calendar = Calendar.getInstance().apply { time = month; set(Calendar.DAY_OF_MONTH, 1) }
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val from = format.format(calendar.time)
        // The end day is clamped to the month's length, so day 31 in a 28-day February becomes the
        // 28th, and 0 becomes the 1st.
        calendar.set(Calendar.DAY_OF_MONTH, lastDay.coerceIn(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
        // Each call takes a new number. The callback compares its number with request and drops
        // the answer of any older call.
        val current = ++request
        executor.allTransactions(api, from, format.format(calendar.time)) { result ->
            result.onSuccess { transactions ->
                if (current != request) return@onSuccess
                // Only debit transactions count, grouped by the day of the month of their date.
                val byDay = transactions.filter { it.transferType == Transaction.TransferType.DEBIT }
                    .groupBy { Calendar.getInstance().apply { time = it.date }.get(Calendar.DAY_OF_MONTH) }
                var total = BigDecimal.ZERO
                // total carries over from day to day, and a day with no rows repeats the day
                // before. For example, 10 spent on day 1 and 5 on day 3 give 10, 10, 15. Each
                // entry keeps the exact BigDecimal total beside its float.
                entries = (1..calendar.get(Calendar.DAY_OF_MONTH)).map { day ->
                    total += byDay[day].orEmpty().fold(BigDecimal.ZERO) { sum, row -> sum + row.billingAmount }
                    val date = Calendar.getInstance().apply { time = month; set(Calendar.DAY_OF_MONTH, day) }.time
                    LineChartEntry(day.toFloat(), total.toFloat(), date, total)
                }
                invalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no entries, or a largest total of zero, nothing is drawn. The highest total reaches
        // the top of the padded area.
        val top = entries.maxOfOrNull { it.y }?.takeIf { it > 0f } ?: return
        val left = paddingLeft.toFloat()
        val usableWidth = width - paddingLeft - paddingRight
        val usableHeight = height - paddingTop - paddingBottom
        val path = Path()
        entries.forEachIndexed { index, entry ->
            val x = left + usableWidth * (entry.x - 1) / (entries.size - 1).coerceAtLeast(1)
            val y = paddingTop + usableHeight * (1 - entry.y / top)
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, paint)
    }
}
