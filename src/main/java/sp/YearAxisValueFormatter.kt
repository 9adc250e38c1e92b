package sp

import java.text.DateFormatSymbols

/** The year chart's x labels: the month's initial for its index (0 = January). */
class YearAxisValueFormatter : da.e_2() {
    override fun a(value: Float, axis: ca.c_2): String =
        DateFormatSymbols.getInstance().shortMonths.getOrNull(value.toInt())?.take(1) ?: ""
}
