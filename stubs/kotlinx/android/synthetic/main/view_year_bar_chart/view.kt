// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout view_year_bar_chart (View form).
package kotlinx.android.synthetic.main.view_year_bar_chart.view

import android.view.View

val View.yearBarChartCurrency: android.widget.TextView get() = findViewById(com.telsalia.bigpay.R.id.yearBarChartCurrency)
val View.yearBarChartAmount: android.widget.TextView get() = findViewById(com.telsalia.bigpay.R.id.yearBarChartAmount)
val View.yearBarChartYearButton: android.widget.Button get() = findViewById(com.telsalia.bigpay.R.id.yearBarChartYearButton)
val View.yearBarChartLegend: android.widget.TextView get() = findViewById(com.telsalia.bigpay.R.id.yearBarChartLegend)
val View.yearBarChart: com.github.mikephil.charting.charts.BarChart get() = findViewById(com.telsalia.bigpay.R.id.yearBarChart)
val View.yearBarChartYearList: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.telsalia.bigpay.R.id.yearBarChartYearList)
val View.yearBarChartProgressContainer: android.widget.FrameLayout get() = findViewById(com.telsalia.bigpay.R.id.yearBarChartProgressContainer)
val View.yearBarChartErrorMessage: android.widget.LinearLayout get() = findViewById(com.telsalia.bigpay.R.id.yearBarChartErrorMessage)
val View.yearBarChartRetryButton: android.widget.Button get() = findViewById(com.telsalia.bigpay.R.id.yearBarChartRetryButton)
