// Stands in for com.github.mikephil.charting.data.Entry (MPAndroidChart, served only by JitPack): one point of a
// chart, its x and y values.
package com.github.mikephil.charting.data

open class Entry(var x: Float, var y: Float)
