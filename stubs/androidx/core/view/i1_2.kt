// Stands in for androidx.core.view.ViewCompat under its shrunk name (androidx.core): q0 = requestApplyInsets.
package androidx.core.view

import android.view.View

object i1_2 {
    /** Asks for the window insets to be dispatched to [view] again. */
    @JvmStatic
    fun q0(view: View) = view.requestApplyInsets()
}
