// Stands in for MPAndroidChart's BarData (shrunk to da.a_2 in the app; the library is served only by JitPack): the
// bar series of a chart, the bars' width and how the series' bars are grouped side by side.
package da

class a_2(private val dataSets: List<ha.a_2>) {
    var barWidth = 0.85f
    var drawValues = true
    /** Where the first group starts and the space between groups and between the bars of a group. */
    var groupStart = 0f
    var groupSpace = 0f
    var barSpace = 0f

    fun g(): List<ha.a_2> = dataSets

    /** The highest value of all the bars (0 with none). */
    fun o(): Float = dataSets.flatMap { it.entries }.maxOfOrNull { it.y } ?: 0f

    fun y(width: Float) { barWidth = width }
    fun t(draw: Boolean) { drawValues = draw }

    /** Puts the bars of the same x side by side: from [fromX], [groupSpace] between groups, [barSpace] between bars. */
    fun x(fromX: Float, groupSpace: Float, barSpace: Float) {
        groupStart = fromX
        this.groupSpace = groupSpace
        this.barSpace = barSpace
    }
}
