// Stand-in for androidx.window.layout.DisplayFeature (Jetpack WindowManager): a physical feature
// of the display, such as a fold or hinge, with its place in the window.
package androidx.window.layout

import android.graphics.Rect

interface DisplayFeature {
    val bounds: Rect
}
