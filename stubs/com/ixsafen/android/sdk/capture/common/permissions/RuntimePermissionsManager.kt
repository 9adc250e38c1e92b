// Stands in for the Ixsafen capture SDK's RuntimePermissionsManager (whether the app holds the
// runtime permissions the capture needs).
package com.ixsafen.android.sdk.capture.common.permissions

import android.content.Context
import android.content.pm.PackageManager

class RuntimePermissionsManager(private val context: Context) {
    fun hasPermission(permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
