// Stands in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart, served only by JitPack): one bar of a
// bar chart.
package com.github.mikephil.charting.data

open class BarEntry(x: Float, y: Float) : Entry(x, y)
