/*
 * Passes the ACCESS_FINE_LOCATION permission name to g on the given b_2 and returns its Boolean
 * result unchanged.
 */
package app.device

import android.Manifest
import uc.b_2

fun isFineLocationGranted(rxPermissions: b_2): Boolean =
    rxPermissions.g(Manifest.permission.ACCESS_FINE_LOCATION)
