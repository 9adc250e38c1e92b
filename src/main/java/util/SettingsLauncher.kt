package util

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system's notification settings of this app, so the user can turn its notifications
 * on; the screen hears back through onActivityResult with [REQUEST_CODE].
 */
object SettingsLauncher {

    const val REQUEST_CODE = 35

    @JvmStatic
    fun open(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivityForResult(intent, REQUEST_CODE)
    }
}
