package com.prinovo.sdk.commons

import android.content.Context
import android.content.pm.PackageManager

/**
 * A device capability a feature may need, with the system feature that stands for it.
 */
enum class Capability(val systemFeature: String) {
    CAMERA_FRONT(PackageManager.FEATURE_CAMERA_FRONT),
    CAMERA_BACK(PackageManager.FEATURE_CAMERA),
    NFC(PackageManager.FEATURE_NFC),
    LOCATION(PackageManager.FEATURE_LOCATION),
    ACCELEROMETER(PackageManager.FEATURE_SENSOR_ACCELEROMETER);

    fun isPresent(context: Context): Boolean = context.packageManager.hasSystemFeature(systemFeature)
}
