// Stands in for MPAndroidChart's YAxis (shrunk to ca.j_2 in the app; the library is served only by JitPack): a
// vertical axis, on the chart's left or right.
package ca

class j_2(val side: a_2) : c_2() {
    /** The side of the chart the axis is on. */
    enum class a_2 { LEFT, RIGHT }

    var spaceTop = 0f
    var spaceBottom = 0f
    var drawZeroLine = false
    var inverted = false

    fun q0(percent: Float) { spaceTop = percent }
    fun p0(percent: Float) { spaceBottom = percent }
    fun n0(draw: Boolean) { drawZeroLine = draw }
    fun o0(invert: Boolean) { inverted = invert }
}
