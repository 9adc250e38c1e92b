// Stand-in for androidx.window.layout.WindowLayoutInfo (Jetpack WindowManager): the display
// features that fall within a window.
package androidx.window.layout

class WindowLayoutInfo(val displayFeatures: List<DisplayFeature>) {
    override fun equals(other: Any?): Boolean = other is WindowLayoutInfo && displayFeatures == other.displayFeatures

    override fun hashCode(): Int = displayFeatures.hashCode()

    override fun toString(): String = "WindowLayoutInfo{ DisplayFeatures[${displayFeatures.joinToString()}] }"
}
