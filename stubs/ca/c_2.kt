// Stands in for MPAndroidChart's AxisBase (shrunk to ca.c_2 in the app; the library is served only by JitPack): what
// an axis draws (labels, grid lines, its line), its range and the text of its labels. Only the setters the app calls.
package ca

import android.graphics.Typeface

open class c_2 {
    var enabled = false
    var textColor = 0
    var textSize = 10f
    var typeface: Typeface? = null
    var axisLineColor = 0
    var axisLineWidth = 1f
    var drawGridLines = true
    var drawAxisLine = true
    var drawLabels = true
    var gridColor = 0
    var gridLineWidth = 1f
    var gridDash: FloatArray? = null
    var offset = 0f
    var min = 0f
    var max = 0f
    var labelCount = 6
    var formatter: (Float, c_2) -> String = { value, _ -> value.toInt().toString() }

    /** Shown or not. */
    fun g(enabled: Boolean) { this.enabled = enabled }
    fun h(color: Int) { textColor = color }
    fun i(size: Float) { textSize = size }
    fun j(face: Typeface) { typeface = face }
    fun k(offsetPx: Float) { offset = offsetPx }
    fun l(offsetPx: Float) { offset = offsetPx }
    fun K(color: Int) { axisLineColor = color }
    fun L(width: Float) { axisLineWidth = width }
    /** Grid lines drawn or not. */
    fun O(draw: Boolean) { drawGridLines = draw }
    /** The axis line drawn or not. */
    fun P(draw: Boolean) { drawAxisLine = draw }
    /** Labels drawn or not. */
    fun Q(draw: Boolean) { drawLabels = draw }
    fun S(color: Int) { gridColor = color }
    fun T(width: Float) { gridLineWidth = width }
    /** The axis starts at [value]. */
    fun N(value: Float) { min = value }
    /** The axis ends at [value]. */
    fun M(value: Float) { max = value }
    /** [count] labels, spread evenly when [force]. */
    fun V(count: Int, force: Boolean) { labelCount = count }
    /** Grid lines drawn dashed: [line] px on, [space] px off, from [phase]. */
    fun o(line: Float, space: Float, phase: Float) { gridDash = floatArrayOf(line, space, phase) }
    /** The text of each label. */
    fun Y(formatter: (Float, c_2) -> String) { this.formatter = formatter }
    fun Y(formatter: da.e_2) { this.formatter = { value, axis -> formatter.a(value, axis) } }

    /** The label for [value]. */
    fun label(value: Float): String = formatter(value, this)
}
