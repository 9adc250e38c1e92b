// Stands in for MPAndroidChart's XAxis (shrunk to ca.i_2 in the app; the library is served only by JitPack): the
// horizontal axis and where its labels go.
package ca

class i_2 : c_2() {
    /** Where the labels go. */
    enum class a_2 { TOP, BOTTOM }

    var position = a_2.TOP

    fun c0(position: a_2) { this.position = position }
}
