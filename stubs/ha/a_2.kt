// Stands in for MPAndroidChart's IBarDataSet (shrunk to ha.a_2 in the app; the library is served only by JitPack): one
// series of bars.
package ha

interface a_2 {
    val label: String
    val entries: List<da.c_2>
    val color: Int
    val highlightColor: Int

    /** The number of bars. */
    fun b0(): Int = entries.size
}
