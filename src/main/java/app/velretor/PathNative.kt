/*
 * Loads the native library androidx.graphics.path once, when the companion object is first
 * initialized.
 */
package app.velretor

internal abstract class PathNative {
    companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
