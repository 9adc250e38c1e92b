package utils

import android.Manifest
import androidx.annotation.StringRes
import com.telsalia.bigpay.R

/** A device permission the app asks for, with the platform permission and why the app needs it. */
enum class PermissionType(val permission: String, @StringRes val rationale: Int) {
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location_rationale),
}
