package qv

import android.content.res.Resources

/**
 * Window measures that views need before they have a context of their own: the system's status
 * bar height, read from the platform's resources.
 */
object LayoutUtils {

    /** The status bar's height in pixels; 0 where the platform gives none. */
    @JvmStatic
    fun statusBarHeight(): Int {
        val system = Resources.getSystem()
        val id = system.getIdentifier("status_bar_height", "dimen", "android")
        return if (id != 0) system.getDimensionPixelSize(id) else 0
    }

    /** Where content drawn behind the status bar starts: just below the status bar. */
    @JvmStatic
    fun topOffset(): Int = statusBarHeight()

    /** The top window inset that a screen drawn under the status bar keeps free: the status bar's height. */
    @JvmStatic
    fun getTopInset(): Int = statusBarHeight()
}
