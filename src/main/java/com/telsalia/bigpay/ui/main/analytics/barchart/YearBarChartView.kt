/*
 * Shows yearly amounts as a bar chart, one data set per year, with a year picker, retry button,
 * legend and loading and error states. The injected presenter drives it through the
 * YearBarChartViewCallbacks methods; the view calls back into it on retry, year selection and
 * onResume, and binds to it only while attached to a window. showData is the main path: it builds
 * chart data, then derives the x-axis renderer and the left-axis scale from that data. The
 * axisScale field links updateLeftAxis to the left-axis label formatter, which reads it each time
 * labels are drawn.
 */
package com.telsalia.bigpay.ui.main.analytics.barchart

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ca.i_2
import ca.j_2
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.widgets.TypefaceManager
import da.a_2
import da.b_2
import da.c_2
import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import analytics.ButtonLabel
import config.CurrencyConfig
import ja.k_2
import kotlinx.android.synthetic.main.view_year_bar_chart.view.*
import pv.setTrackedClickListener
import sp.AxisScale
import sp.HomeTransactionsDao
import sp.YearAxisValueFormatter
import sp.YearBarChartMarkerView
import wq.DrawableBarsRenderer
import java.math.BigDecimal
import java.util.Calendar
import javax.inject.Inject

class YearBarChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle), YearBarChartViewCallbacks {

    @Inject lateinit var presenter: HomeTransactionsDao

    @Inject lateinit var analyticsManager: AnalyticsManager
    /**
     * Null until the first showData; formatAxisLabel then falls back to a step of 1, so labels are
     * plain integers.
     */
    private var axisScale: AxisScale? = null

    init {
        // Must run before any synthetic view property such as yearBarChart is used, because those
        // children only exist once inflated into this layout.
        LayoutInflater.from(context).inflate(R.layout.view_year_bar_chart, this, true)
        BigPayApp.component(context).inject(this)

        yearBarChartCurrency.text = CurrencyConfig.getCurrencyCode()

        yearBarChartRetryButton.setTrackedClickListener(ButtonLabel.RETRY) {
            presenter.loadData()
        }

        yearBarChartYearButton.setTrackedClickListener(ButtonLabel.SELECT_YEAR) {
            // Only opening the list is tracked as a screen view, not closing it.
            if (yearBarChartYearList.visibility != View.VISIBLE) {
                analyticsManager.trackScreen(AnalyticsScreen.YEAR_PICKER)
            }
            yearBarChartYearList.visibility = if (yearBarChartYearList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        setupChart()
        setupYearList()
    }

    private fun setupYearList() {
        val adapter = YearListAdapter().apply { setOnYearClickListener(object : YearClickListener {
            override fun onYearClick(year: Int) {
                // The list is hidden before the presenter is told, so a fast reload never shows
                // the stale list over the chart.
                yearBarChartYearList.visibility = View.GONE
                presenter.onYearSelected(year)
            }
        }) }
        yearBarChartYearList.adapter = adapter
    }

    private fun setupChart() {
        yearBarChart.apply {
            T(
                context.resources.getDimensionPixelSize(R.dimen.margin_32).toFloat(),
                context.resources.getDimensionPixelSize(R.dimen.margin_16).toFloat(),
                0f,
                context.resources.getDimensionPixelSize(R.dimen.margin_24).toFloat()
            )
            description = null
            legend.g(false)
            setScaleEnabled(false)
            setDrawBorders(false)
            setDrawBarShadow(false)
            setFitBars(true)
            axisRight.g(false)

            configureXAxis()
            configureLeftAxis()

            // showData casts the renderer and marker back to these types, so replacing either
            // elsewhere would make those casts throw.
            renderer = DrawableBarsRenderer(context, this).apply {
                setMainBarDrawable(R.drawable.bar_chart_main_bg)
                setSecondaryBarDrawable(R.drawable.bar_chart_secondary_bg)
            }

            marker = YearBarChartMarkerView(context).also {
                it.setChartView(this)
            }
        }
    }

    private fun configureXAxis() {
        yearBarChart.xAxis.apply {
            g(true)
            c0(i_2.a_2.BOTTOM)
            h(ContextCompat.getColor(context, R.color.black_30_4D000000))
            i(12f)
            j(TypefaceManager.getInstance(context).getTypeface(Typeface.BOLD))
            K(ContextCompat.getColor(context, R.color.black_12_1F000000))
            L(3f)
            O(false)
            P(false)
            Q(true)
            l(8f)
        }
    }

    private fun configureLeftAxis() {
        yearBarChart.axisLeft.apply {
            g(true)
            q0(0f)
            p0(0f)
            k(8f)
            h(ContextCompat.getColor(context, R.color.black_30_4D000000))
            i(12f)
            j(TypefaceManager.getInstance(context).getTypeface(Typeface.BOLD))
            O(false)
            n0(true)
            o0(false)
            P(true)
            S(ContextCompat.getColor(context, R.color.black_12_1F000000))
            T(1f)
            o(context.resources.getDimensionPixelSize(R.dimen.margin_8).toFloat(), context.resources.getDimensionPixelSize(R.dimen.margin_4).toFloat(), 0f)
            Q(true)
            // The lambda reads the field at draw time, so labels follow the latest scale without
            // reinstalling the formatter.
            Y { value, _ -> formatAxisLabel(value, axisScale) }
        }
    }

    private fun updateXAxisRenderer() {
        // Two or more data sets use XAxisRenderer with the x range -0.1 to 12.3; a single set uses
        // k_2 with -0.5 to 11.5 and YearAxisValueFormatter. buildBarData splits on the same
        // condition.
        if ((yearBarChart.data as a_2).g().size > 1){
            yearBarChart.xAxis.apply {
                N(-0.1f)
                M(12.3f)
                V(12, true)
            }
            yearBarChart.setXAxisRenderer(XAxisRenderer(yearBarChart.viewPortHandler, yearBarChart.xAxis, yearBarChart.e(j_2.a_2.LEFT)))
        } else {
            yearBarChart.xAxis.apply {
                N(-0.5f)
                M(11.5f)
                V(25, true)
                Y(YearAxisValueFormatter())
            }
            yearBarChart.setXAxisRenderer(k_2(yearBarChart.viewPortHandler, yearBarChart.xAxis, yearBarChart.e(j_2.a_2.LEFT)))
        }
    }

    private fun updateLeftAxis() {
        val axisScale = computeAxisRange()
        yearBarChart.axisLeft.apply {
            N(0f)
            // When isDataEmpty is true, the axis gets a fixed maximum of 5 and 5 labels instead of
            // the computed scale.
            M(if (isDataEmpty()) 5f else axisScale.maxValue)
            Q(!isDataEmpty())
            V(if (isDataEmpty()) 5 else axisScale.labelCount, true)
        }

        // Stored only after the axis is configured, so the formatter sees the scale that matches
        // it.
        this.axisScale = axisScale
    }

    private fun isDataEmpty(): Boolean = (yearBarChart.data as a_2).o() == 0f

    // Picks a round step so that the axis maximum lands just above the largest value
    private fun computeAxisRange(): AxisScale {
        // Example: o() = 3200 gives 3200 / 5000 = 0 and 3200 / 1000 = 3, so the factor is 1000 and
        // the multiplier is 3 + 1 = 4. AxisScale then receives 1000, 4000 and 5. For o() = 0 the
        // factor is 1, but updateLeftAxis overrides that case.
        val factor = when {
            (yearBarChart.data as a_2).o().toInt() / 5000 > 0 -> 5000f
            (yearBarChart.data as a_2).o().toInt() / 1000 > 0 -> 1000f
            (yearBarChart.data as a_2).o().toInt() / 500 > 0 -> 500f
            (yearBarChart.data as a_2).o().toInt() / 100 > 0 -> 100f
            else -> 1f
        }
        val multiplier = ((yearBarChart.data as a_2).o() / factor).toInt() + 1
        return AxisScale(factor, factor * multiplier, multiplier + 1)
    }

    /**
     * With step 1000, the value 3000 becomes "3k"; with step 500, 1500 stays "1500". Zero is
     * always "0".
     */
    private fun formatAxisLabel(value: Float, axisScale: AxisScale?): String {
        return when {
            value == 0f -> "0"
            (axisScale?.step ?: 1f) < 1000f -> value.toInt().toString()
            else -> "${(value / 1000).toInt()}k"
        }
    }

    /**
     * Each map key becomes one data set, in the map's iteration order. Entry x is the list index
     * and y is the amount converted to Float. A missing list yields an empty data set.
     */
    private fun buildChartData(data: Map<String, List<BigDecimal>>): a_2 {
        val dataSets = data.keys.map { currentYear ->
            val entries = data[currentYear]
                    ?.mapIndexed { index, month -> c_2(index.toFloat(), month.toFloat()) }
                    ?.toList() ?: listOf()

            b_2(entries, currentYear).apply {
                u0(ContextCompat.getColor(context, R.color.gunmetal_50_804B4F56))
                // With two or more years, the last key in iteration order gets the muted color.
                // showData also uses that key as the legend text.
                if(data.size > 1 && currentYear == data.keys.toList().last()){
                    j0(ContextCompat.getColor(context, R.color.black_12_1F000000))
                } else {
                    j0(ContextCompat.getColor(context, R.color.start_gradient))
                }
                a(true)
                v0(0)
                y(false)
            }
        }.toList()
        return buildBarData(dataSets)
    }

    private fun buildBarData(dataSets : List<ha.a_2>): a_2 {
        val barData = a_2(dataSets)
        // Settings depend only on whether there is more than one data set.
        if (dataSets.size > 1){
            barData.y(0.4f)
            barData.t(false)
            barData.x(-0.19999999f, 0.39999998f, -0.1f)
        } else {
            barData.y(0.5f)
        }
        return barData
    }

    // Hides the year list when a touch lands outside of both the list and the year button
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        val outRect = Rect()
        val dateButtonRect = Rect()
        yearBarChartYearList.getGlobalVisibleRect(outRect)
        yearBarChartYearButton.getGlobalVisibleRect(dateButtonRect)
        // A null event is tested at (0, 0). The check runs before super, so the list closes even
        // when a child consumes the touch.
        val isOutsideList = !outRect.contains(ev?.rawX?.toInt() ?: 0, ev?.rawY?.toInt() ?: 0)
        // Touches on the year button are excluded because its own click toggles the list; closing
        // here first would make that click reopen it.
        val isOutsideButton = !dateButtonRect.contains(ev?.rawX?.toInt() ?: 0, ev?.rawY?.toInt() ?: 0)
        if (yearBarChartYearList.visibility == View.VISIBLE && isOutsideList && isOutsideButton) {
            yearBarChartYearList.visibility = View.GONE
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Paired with detachView below, so the presenter only pushes callbacks while the view is
        // in a window.
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }

    fun onPause(){
        yearBarChart.r(null)
    }

    fun onResume(){
        // Expected to be called by the host; the presenter later answers through showData or
        // showError.
        presenter.loadData()
    }

    override fun showAmount(amount: String) {
        yearBarChartAmount.text = amount
    }

    override fun showError() {
        // Hiding the year button prevents picking a year while in the error state; showData shows
        // it again.
        yearBarChartErrorMessage.visibility = View.VISIBLE
        yearBarChartYearButton.visibility = View.GONE
    }

    override fun showData(data: Map<String, List<BigDecimal>>) {
        yearBarChartYearButton.visibility = View.VISIBLE
        yearBarChartErrorMessage.visibility = View.GONE

        (yearBarChart.renderer as DrawableBarsRenderer).setChartsNumber(data.size)
        (yearBarChart.marker as YearBarChartMarkerView).setChartsNumber(data.size)
        yearBarChart.data = buildChartData(data)
        yearBarChart.p(null)

        // Order matters: highlighting and both axis updates read yearBarChart.data, so they must
        // follow its assignment.
        highlightCurrentYear()
        // The legend appears only for exactly two years.
        if(data.size == 2) {
            yearBarChartLegend.visibility = View.VISIBLE
            yearBarChartLegend.text = data.keys.toList().last()
        } else {
            yearBarChartLegend.visibility = View.GONE
        }
        updateXAxisRenderer()
        updateLeftAxis()

        yearBarChart.x()
        yearBarChart.postInvalidate()
    }

    private fun highlightCurrentYear(){
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so March gives 2, which matches the list index used as x
        // in buildChartData.
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH)

        for ((index, dataSet) in (yearBarChart.data as a_2).g().withIndex()){
            // Only the data set whose trimmed label equals the current year is considered.
            if(dataSet.label.trim() == currentYear.toString() && dataSet.b0() > currentMonth) {
                yearBarChart.n(currentMonth.toFloat(), index)
            }
        }
    }

    override fun setAvailableYears(years: List<Int>) {
        // Relies on setupYearList having installed a YearListAdapter.
        val adapter = yearBarChartYearList.adapter as YearListAdapter
        adapter.setYears(years)
    }

    override fun setLoadingIndicator(show: Boolean) {
        yearBarChartProgressContainer.isVisible = show
        // The error message is hidden whether the indicator is being shown or hidden.
        yearBarChartErrorMessage.visibility = View.GONE
    }

    override fun setSelectedYear(year: Int) {
        yearBarChartYearButton.text = year.toString()
    }

    companion object
}
