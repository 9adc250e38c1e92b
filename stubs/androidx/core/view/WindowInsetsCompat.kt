// Stands in for androidx.core.view.WindowInsetsCompat (androidx.core): wraps the platform's WindowInsets.
package androidx.core.view

import android.view.WindowInsets

class WindowInsetsCompat private constructor(private val insets: WindowInsets?) {
    fun toWindowInsets(): WindowInsets? = insets

    companion object {
        @JvmField
        val CONSUMED = WindowInsetsCompat(WindowInsets.CONSUMED)
    }
}
