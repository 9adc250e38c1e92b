package util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager

/**
 * Sets up the window of a status screen that shows results only: it stays in portrait, and no
 * soft keyboard opens on entry, since the screen has no field to type in.
 */
class ScreenConfigurator(private val activity: Activity) {

    fun configure() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }
}
