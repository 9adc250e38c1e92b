package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/** The location permissions: either the fine or the coarse one lets the app read a location. */
object LocationPermissions {

    val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun isGranted(context: Context): Boolean = PERMISSIONS.any {
        context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
    }
}
