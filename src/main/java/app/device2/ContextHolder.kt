package app.device2

import android.content.Context
import android.content.pm.PackageManager

/** The application context of the device-info functions, and its package manager. */
class ContextHolder(context: Context) {

    val context: Context = context.applicationContext ?: context

    val packageManager: PackageManager get() = context.packageManager
}
