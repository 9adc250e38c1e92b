package wq

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.renderer.BarChartRenderer

/**
 * Draws the year chart's bars with drawables: the main one for the highlighted bar and, with one
 * year shown, for every bar; the secondary one for the other years' bars.
 */
class DrawableBarsRenderer(private val context: Context, chart: BarChart) : BarChartRenderer(chart) {

    private var main: Drawable? = null
    private var secondary: Drawable? = null
    private var charts = 1

    fun setMainBarDrawable(resource: Int) {
        main = ContextCompat.getDrawable(context, resource)
    }

    fun setSecondaryBarDrawable(resource: Int) {
        secondary = ContextCompat.getDrawable(context, resource)
    }

    fun setChartsNumber(count: Int) {
        charts = count
    }

    override fun drawBar(canvas: Canvas, rect: RectF, dataSet: Int, color: Int, highlighted: Boolean) {
        val drawable = (if (highlighted || charts == 1 || dataSet == 0) main else secondary)
            ?: return super.drawBar(canvas, rect, dataSet, color, highlighted)
        drawable.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        drawable.draw(canvas)
    }
}
