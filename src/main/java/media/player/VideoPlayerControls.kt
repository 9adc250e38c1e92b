/*
 * Declares video player controls: a view, play and pause, full-screen and tablet modes, URL
 * opening and release.
 */
package media.player

import android.content.Context
import android.view.View

interface VideoPlayerControls {
    val view: View

    fun pause()
    fun play()
    fun setFullScreen(isFullScreen: Boolean)
    fun openUrl(context: Context, url: String)
    fun setTabletMode(context: Context, isTablet: Boolean)
    fun release()
}
