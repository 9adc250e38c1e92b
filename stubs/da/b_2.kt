// Stands in for MPAndroidChart's BarDataSet (shrunk to da.b_2 in the app; the library is served only by JitPack): one
// series of bars with its label and colours.
package da

class b_2(override val entries: List<c_2>, override val label: String) : ha.a_2 {
    override var color = 0
    override var highlightColor = 0
    var highlightEnabled = false
    var highlightAlpha = 0
    var drawValues = true

    /** The colour of the bars highlighted. */
    fun u0(color: Int) { highlightColor = color }
    /** The colour of the bars. */
    fun j0(color: Int) { this.color = color }
    fun a(enabled: Boolean) { highlightEnabled = enabled }
    fun v0(alpha: Int) { highlightAlpha = alpha }
    /** The bars' values written over them or not. */
    fun y(draw: Boolean) { drawValues = draw }
}
