package sp

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import pv.AmountFormatter
import java.math.BigDecimal

/** The amount over the highlighted month of the year chart; with several years, the series' year too. */
class YearBarChartMarkerView(context: Context) : MarkerView(context) {

    private val text = TextView(context).also { addView(it) }
    private var charts = 1

    fun setChartsNumber(count: Int) {
        charts = count
    }

    override fun refreshContent(entry: Entry, dataSetIndex: Int) {
        val amount = AmountFormatter.getBalanceAmountString(BigDecimal(entry.y.toDouble()))
        val year = chartView?.data?.g()?.getOrNull(dataSetIndex)?.label
        text.text = if (charts > 1 && year != null) "$year: $amount" else amount
    }
}
