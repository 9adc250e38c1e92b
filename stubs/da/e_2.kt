// Stands in for MPAndroidChart's ValueFormatter (shrunk to da.e_2 in the app; the library is served only by
// JitPack): the text of an axis label for its value.
package da

abstract class e_2 {
    abstract fun a(value: Float, axis: ca.c_2): String
}
